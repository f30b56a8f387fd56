package imageloader;

/**
 * What the disk cache keeps of a loaded image: ALL and SOURCE keep the downloaded original,
 * RESULT keeps it only for the decoding at hand, NONE keeps nothing.
 */
public class ImageOptions {

    public static final ImageOptions ALL = new ImageOptions(true);
    public static final ImageOptions NONE = new ImageOptions(false);
    public static final ImageOptions SOURCE = new ImageOptions(true);
    public static final ImageOptions RESULT = new ImageOptions(false);

    public final boolean keepSource;

    protected ImageOptions(boolean keepSource) {
        this.keepSource = keepSource;
    }
}
