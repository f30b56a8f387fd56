package picture;

/**
 * A poster element that shows a picture the user picked: it gets the picture's path or URL.
 */
public interface PicUrlSetter {
    void getPicUrl(String url);
}
