package imageloader;

/**
 * The transition an image target may play when its resource arrives; the loader hands none.
 */
public interface ImageTransition<R> {
}
