package t4;

import com.bumptech.glide.request.animation.GlideAnimation;

/**
 * The transition handed with a loaded picture, under the short name the template screens use.
 */
public interface e_2<R> extends GlideAnimation<R> {
}
