package t4;

import imageloader.ImageTransition;

/**
 * The transition handed with a loaded picture, under the short name the template screens use.
 */
public interface e_2<R> extends ImageTransition<R> {
}
