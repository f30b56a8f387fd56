package imageloader;

/**
 * A target that only receives the resource, for code that uses the image itself.
 */
public abstract class BitmapTarget<R> extends ImageTarget<R> {
}
