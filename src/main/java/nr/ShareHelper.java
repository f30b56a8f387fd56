package nr;

/**
 * The ways a product material can be shared.
 */
public class ShareHelper {

    public enum ShareType {
        singlePic, morePic, video, poster
    }
}
