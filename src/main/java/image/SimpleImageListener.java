package image;

import chat.support.ImageLoadListener;

/**
 * The image-load listener under the name the session lists use: every step does nothing unless
 * overridden.
 */
public abstract class SimpleImageListener extends ImageLoadListener {
}
