/*
 * Loads a url as a bitmap through Glide into a private target. The target sets the view's drawable
 * or bitmap itself, then reports that step to an optional ImageLoadListener. displayImage uses one
 * resource as both the placeholder and the error image; displayImageWithListener sets neither.
 */
package imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;

/**
 * The image loader with the display calls that report to an ImageLoadListener.
 */
public class ImageLoader {

    private ImageLoader() {
    }

    public static void displayImage(String url, ImageView view, int defaultResId, ImageLoadListener listener) {
        Glide.with(view.getContext()).load(url).asBitmap().placeholder(defaultResId).error(defaultResId)
                .into(new Display(url, view, listener));
    }

    public static void displayImageWithListener(String url, ImageView view, ImageLoadListener listener) {
        Glide.with(view.getContext()).load(url).asBitmap().into(new Display(url, view, listener));
    }

    /**
     * Keeps the url and the view so that each callback can tell the listener which load it belongs
     * to. The booleans the listener returns are not read.
     */
    private static class Display extends BaseTarget<Bitmap> {

        private final String url;
        private final ImageView view;
        private final ImageLoadListener listener;

        Display(String url, ImageView view, ImageLoadListener listener) {
            this.url = url;
            this.view = view;
            this.listener = listener;
        }

        @Override
        public void onLoadStarted(Drawable placeholder) {
            // The drawable is set before the listener runs, so a listener already sees the
            // placeholder in the view.
            view.setImageDrawable(placeholder);
            if (listener != null) {
                listener.onLoadingStarted(url, view);
            }
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            view.setImageDrawable(errorDrawable);
            if (listener != null) {
                listener.onLoadingFailed(url, view);
            }
        }

        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
            // The bitmap is set into the view before onLoadingComplete, which receives the same
            // bitmap.
            view.setImageBitmap(resource);
            if (listener != null) {
                listener.onLoadingComplete(url, view, resource);
            }
        }
    }
}
