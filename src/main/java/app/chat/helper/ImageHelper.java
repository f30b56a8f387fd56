/*
 * Displays images in ImageView instances through two loaders. Universal Image Loader handles the
 * option-driven paths, Glide handles the default and resized paths, and file: and drawable: URIs
 * go to LocalImageLoader. The head, group-chat and app-code-dependent variants each build a
 * DisplayImageOptions set around one placeholder drawable, then funnel into loadImageWithOptions.
 * That method wraps the caller's ImageLoadingListener2 and hands off to displayImage3.
 * displayImage3 rewrites remote URLs through appendImageQuality and records the final URL in the
 * view's image_view_tag, so a repeat request for the same URL is dropped. The Glide paths read the
 * placeholder resource and context from the ChatManager singleton.
 */
package app.chat.helper;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.quarinex.kidim.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import app.chat.helper2.AppConfigHelper;
import app.chat5.ChatManager;
import chat.support.ImageLoadingListener2;
import chat.support.ThumbnailSize;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import image.LocalImageLoader;

/**
 * Helper for loading and displaying images with various options.
 */
public class ImageHelper {

    public static final String WEBP_QUERY_SUFFIX = "?imageMogr2/format/webp/quality/";

    /**
     * Load image; file: and drawable: URIs go to LocalImageLoader.
     */
    public static void loadImage(ImageView view, String url) {
        // Only prefixes are checked; a null URL falls through to loadImageWithDefaults, where
        // Glide shows the default image as its fallback for a null model.
        if (url != null && (url.startsWith("file:") || url.startsWith("drawable:"))) {
            LocalImageLoader.displayImage(view, url);
        } else {
            loadImageWithDefaults(view, url);
        }
    }

    /**
     * Load image with explicit thumbnail size and visibility callback.
     */
    public static void loadImageCallback(ImageView view, String url, ThumbnailSize size, 
            int visibility, ImageLoadingListener2 listener) {
        // Null options let ImageLoader use its configured default display options, so no
        // placeholder is chosen here.
        loadImageWithOptions(view, url, size, visibility, listener, null);
    }

    /**
     * Load image with the mall placeholder when the app code is HZW_MALL.
     */
    public static void loadHzwMallImage(ImageView view, String url, ThumbnailSize size, 
            int visibility, ImageLoadingListener2 listener) {
        DisplayImageOptions options = null;
        // Options stay null unless the configured app code matches; then one drawable serves as
        // the loading, empty-URI and failure image. Otherwise this behaves exactly like
        // loadImageCallback.
        if ("HZW_MALL".equals(AppConfigHelper.getAppCode())) {
            options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .showImageOnLoading(R.drawable.im_hzwmall)
                    .showImageForEmptyUri(R.drawable.im_hzwmall)
                    .showImageOnFail(R.drawable.im_hzwmall)
                    .build();
        }
        loadImageWithOptions(view, url, size, visibility, listener, options);
    }

    /**
     * Load group chat image with default group logo.
     */
    public static void loadGroupChatImage(ImageView view, String url, ThumbnailSize size, 
            int visibility, ImageLoadingListener2 listener) {
        // Same memory and disk caching, EXIF handling, exact scaling and RGB_565 decoding (2 bytes
        // per pixel instead of 4) as the other option sets; only the placeholder drawable differs.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.im_groupchat_icon)
                .showImageForEmptyUri(R.drawable.im_groupchat_icon)
                .showImageOnFail(R.drawable.im_groupchat_icon)
                .build();
        loadImageWithOptions(view, url, size, visibility, listener, options);
    }

    /**
     * Load head image (circle style).
     */
    public static void loadHeadImage(ImageView view, String url, ThumbnailSize size, 
            int visibility, ImageLoadingListener2 listener) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.im_head_logo_circle)
                .showImageForEmptyUri(R.drawable.im_head_logo_circle)
                .showImageOnFail(R.drawable.im_head_logo_circle)
                .build();
        loadImageWithOptions(view, url, size, visibility, listener, options);
    }

    /**
     * Load image with options; on failure the view gets the given visibility.
     */
    public static void loadImageWithOptions(ImageView view, String url, ThumbnailSize size, 
            int visibility, ImageLoadingListener2 listener, DisplayImageOptions options) {
        // An empty or null URL becomes a fixed file URI so that displayImage3, which calls
        // contains on it, always receives a non-null string.
        if (TextUtils.isEmpty(url)) {
            url = "file://error";
        }
        // Adapts the loader's listener to ImageLoadingListener2. The visibility is applied only on
        // failure, e.g. View.GONE hides a view whose image could not load; the success path never
        // resets it.
        SimpleImageLoadingListener loadingListener = new SimpleImageLoadingListener() {
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // This view is the loader's callback argument, shadowing the outer parameter; a
                // null view skips both the visibility change and the callback.
                if (view != null) {
                    view.setVisibility(visibility);
                    if (listener != null) {
                        listener.onLoadingFailed(imageUri, view);
                    }
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (view != null && listener != null) {
                    listener.onLoadingComplete(imageUri, view, loadedImage);
                }
            }
        };
        // A null view means no request is made, so neither callback of the wrapped listener runs.
        if (view != null) {
            displayImage3(size, url, view, loadingListener, options);
        }
    }

    /**
     * Core image display method with thumbnail size support.
     * Skips loading when the view already shows the same URL.
     */
    public static void displayImage3(ThumbnailSize size, String url, 
            android.widget.ImageView imageView, ImageLoadingListener listener, 
            DisplayImageOptions options) {
        if (TextUtils.isEmpty(url)) {
            url = "file://error";
        }
        // Quality parameters are skipped for URLs containing the excluded host and for the LARGE
        // size.
        if (!url.contains("wx.qlogo.cn") && !ThumbnailSize.LARGE.equals(size)) {
            url = appendImageQuality(url, size);
        }
        // The tag holds the last URL requested for this view, in its rewritten form, so the
        // comparison uses the same form that was stored.
        Object tag = imageView.getTag(R.id.image_view_tag);
        String tagString = tag == null ? "" : tag.toString();
        // Returning here means the loader is not called, so the listener gets no callback for a
        // repeated URL.
        if (TextUtils.equals(url, tagString) && !TextUtils.isEmpty(url)) {
            return;
        }
        // Set before displayImage, so a second call made while this load is still running is
        // already treated as a repeat.
        imageView.setTag(R.id.image_view_tag, url);
        ImageLoader.getInstance().displayImage(url, imageView, options, listener);
    }

    /**
     * Append quality parameters to image URL based on desired size.
     */
    public static String appendImageQuality(String url, ThumbnailSize size) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Local drawable and file URIs, including the fixed file URI used for empty input, pass
        // through unchanged.
        if (url.startsWith("drawable://") || url.startsWith("file://")) {
            return url;
        }
        // A URL with a query that mentions format anywhere counts as already formatted; e.g.
        // a.jpg?format=png is returned unchanged.
        if (url.contains("?") && url.contains("format")) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        // LARGE gets 100, MIDDLE gets 80, and any other size, including null, keeps 60.
        int quality = 60;
        if (ThumbnailSize.LARGE.equals(size)) {
            quality = 100;
        } else if (ThumbnailSize.MIDDLE.equals(size)) {
            quality = 80;
        }
        // The separator is '&' when a query already exists. With MIDDLE, a.jpg gains the webp
        // query ending in /quality/80 after '?', while a.jpg?v=2 gets the same text after '&'.
        sb.append((url.contains("?") ? "&" : "?") + "imageMogr2/format/webp/quality/" + quality);
        return sb.toString();
    }

    /**
     * Load image with the chat's default placeholder.
     */
    public static void loadImageWithDefaults(ImageView view, String url) {
        // One resource serves as the placeholder, the error image and the fallback; Glide shows
        // the fallback when url is null.
        int defaultResId = ChatManager.getInstance().getChatParams().getDefaultImageRes();
        // Only URLs starting with http get DiskCacheStrategy.SOURCE, which keeps the downloaded
        // original on disk; other models use Glide's default disk strategy.
        if (url != null && url.startsWith("http")) {
            Glide.with(ChatManager.getInstance().getContext())
                    .load(url)
                    .placeholder(defaultResId)
                    .error(defaultResId)
                    .fallback(defaultResId)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(view);
        } else {
            Glide.with(ChatManager.getInstance().getContext())
                    .load(url)
                    .placeholder(defaultResId)
                    .error(defaultResId)
                    .fallback(defaultResId)
                    .dontAnimate()
                    .into(view);
        }
    }

    /**
     * Load image resized to the given width and height.
     */
    public static void loadImageResized(ImageView view, String url, int width, int height) {
        int defaultResId = ChatManager.getInstance().getChatParams().getDefaultImageRes();
        // Branches the same way as loadImageWithDefaults; override makes Glide decode at width by
        // height pixels instead of the view's measured size.
        if (url != null && url.startsWith("http")) {
            Glide.with(ChatManager.getInstance().getContext())
                    .load(url)
                    .placeholder(defaultResId)
                    .error(defaultResId)
                    .fallback(defaultResId)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .override(width, height)
                    .into(view);
        } else {
            Glide.with(ChatManager.getInstance().getContext())
                    .load(url)
                    .placeholder(defaultResId)
                    .error(defaultResId)
                    .fallback(defaultResId)
                    .dontAnimate()
                    .override(width, height)
                    .into(view);
        }
    }
}
