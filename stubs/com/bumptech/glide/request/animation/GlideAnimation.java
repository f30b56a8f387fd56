// Stand-in for Glide's GlideAnimation: the transition a target may play when its resource
// arrives; the loader hands none.
package com.bumptech.glide.request.animation;

public interface GlideAnimation<R> {
}
