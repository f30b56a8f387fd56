/*
 * Loads images into ImageViews through two libraries. Glide handles plain URL loads that use the
 * SDK's default image. Universal Image Loader handles avatar-style loads that report back through
 * ImageLoadListener. The avatar helpers only build display options and all pass through
 * loadImageWithOptions, which wraps the callback and calls displayImage2. That method rewrites the
 * URL to request WebP at a size-based quality, and skips the load when the view's tag already
 * holds the same URL.
 */
package app.chat.util;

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

import app.app.info.ConfigAccessor;
import app.chat.ChatSdk;
import image.LocalImageLoader;
import chat.support.ImageLoadListener;
import image.ImageSize;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ImageLoadHelper {

    /**
     * Query fragment for the image service. The quality number is appended, and the leading
     * question mark becomes an ampersand when the URL already has a query.
     */
    public static final String WEBP_SUFFIX = "?imageMogr2/format/webp/quality/";

    public static void loadImage(ImageView imageView, String url) {
        // file: and drawable: URIs go to the local loader; everything else, null included, goes
        // through Glide.
        if (url != null && (url.startsWith("file:") || url.startsWith("drawable:"))) {
            LocalImageLoader.displayImage(imageView, url);
        } else {
            loadImageWithDefaultSize(imageView, url);
        }
    }

    public static void displayImage2(ImageSize tag, String str, ImageView imageView, ImageLoadingListener imageLoadingListener, DisplayImageOptions displayImageOptions) {
        if (TextUtils.isEmpty(str)) {
            // An empty URL becomes a placeholder file URI, so the loader is still called with a
            // non-empty string.
            str = "file://error";
        }
        // WeChat avatar hosts and LARGE requests keep their URL unchanged; all others get the WebP
        // quality suffix.
        if (!str.contains("wx.qlogo.cn") && !ImageSize.LARGE.equals(tag)) {
            str = appendWebpQuality(str, tag);
        }

        // The view's tag remembers the last URL given to it, so a recycled view asked again for
        // the same URL is not reloaded.
        Object tagObj = imageView.getTag(R.id.image_view_tag);
        String strTag = tagObj == null ? "" : tagObj.toString();
        if (!TextUtils.equals(str, strTag) || TextUtils.isEmpty(str)) {
            imageView.setTag(R.id.image_view_tag, str);

            ImageLoader.getInstance().displayImage(str, imageView, displayImageOptions, imageLoadingListener);
        }

    }

    public static String appendWebpQuality(String str, ImageSize tag) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }

        // Local drawable and file URIs, and URLs whose query already names a format, are returned
        // untouched, so the suffix is never added twice.
        if (!(str.startsWith("drawable://") || str.startsWith("file://") || (str.contains("?") && str.contains("format")))) {
            StringBuilder sb = new StringBuilder(str);
            int quality = ImageSize.LARGE.equals(tag) ? 100 : ImageSize.MIDDLE.equals(tag) ? 80 : 60;
            sb.append((str.contains("?") ? "&" + WEBP_SUFFIX.substring(1) : WEBP_SUFFIX) + quality);
            return sb.toString();
        }
        return str;
    }

    /**
     * The default image resource is passed to error, placeholder and fallback. Only URLs starting
     * with "http" get the extra DiskCacheStrategy.SOURCE step; the chain is otherwise the same.
     */
    public static void loadImageWithDefaultSize(ImageView imageView, String url) {
        // Holds the SDK's default image resource id, which is reused for the error, placeholder
        // and fallback images.
        int size = ChatSdk.getInstance().getChatParams().getDefaultImageRes();
        // Only URLs starting with http get DiskCacheStrategy.SOURCE, which caches the downloaded
        // original rather than the resized result.
        if (url != null && url.startsWith("http")) {
            Glide.with(ChatSdk.getInstance().getContext())
                    .load(url)
                    .error(size)
                    .placeholder(size)
                    .fallback(size)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(imageView);
        } else {
            Glide.with(ChatSdk.getInstance().getContext())
                    .load(url)
                    .error(size)
                    .placeholder(size)
                    .fallback(size)
                    .dontAnimate()
                    .into(imageView);
        }
    }

    /**
     * Same chain as loadImageWithDefaultSize, with override(widthPx, heightPx) applied before into.
     */
    public static void loadImageWithSize(ImageView imageView, String url, int widthPx, int heightPx) {
        int size = ChatSdk.getInstance().getChatParams().getDefaultImageRes();
        if (url != null && url.startsWith("http")) {
            Glide.with(ChatSdk.getInstance().getContext())
                    .load(url)
                    .error(size)
                    .placeholder(size)
                    .fallback(size)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .override(widthPx,heightPx)
                    .into(imageView);
        } else {
            Glide.with(ChatSdk.getInstance().getContext())
                    .load(url)
                    .error(size)
                    .placeholder(size)
                    .fallback(size)
                    .dontAnimate()
                    .override(widthPx,heightPx)
                    .into(imageView);
        }

    }

    /**
     * Same as loadImageWithOptions with null options, which leaves the loader on its configured
     * defaults.
     */
    public static void loadImageWithCallback(final ImageView imageView, String url, ImageSize imageSize, final int visibility, final ImageLoadListener callback) {
        loadImageWithOptions(imageView, url, imageSize, visibility, callback, null);
    }

    public static void loadImageWithOptions(final ImageView imageView, String url, ImageSize imageSize, final int visibility, final ImageLoadListener callback, DisplayImageOptions options) {
        String finalUrl = TextUtils.isEmpty(url) ? "file://error" : url;
        ImageLoadingListener loadingListener = new SimpleImageLoadingListener() {
            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                if (view != null) {
                    // Only the failure path applies the visibility argument to the view; success
                    // leaves visibility as it was.
                    view.setVisibility(visibility);
                    if (callback != null) {
                        callback.onLoadingFailed(s, view);
                    }
                }
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                if (view != null) {
                    if (callback != null) {
                        callback.onLoadingComplete(s, view, bitmap);
                    }
                }
            }

        };

        // A null view skips loading entirely, so the callback is never invoked.
        if (imageView != null) {
            displayImage2(imageSize, finalUrl, imageView, loadingListener, options);
        }
    }

    public static void loadMallAvatar(final ImageView imageView, String url, ImageSize imageSize, final int visibility, final ImageLoadListener callback) {
        DisplayImageOptions options = null;
        // Only the HZW_MALL app code gets the mall placeholder and caching options; other apps
        // pass null options.
        if (TextUtils.equals(ConfigAccessor.getAppCode(), "HZW_MALL")) {
            options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                    .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                    .considerExifParams(true)// 是否考慮JPEG图像EXIF参数（旋转，翻转）
                    .imageScaleType(ImageScaleType.EXACTLY)// 设置图片以如何的编码方式显示
                    .bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
                    .showImageOnLoading(R.drawable.im_hzwmall).showImageForEmptyUri(R.drawable.im_hzwmall)// 设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(R.drawable.im_hzwmall)// 设置图片加载/解码过程中错误时候显示的图片
                    .build();
        }
        loadImageWithOptions(imageView, url, imageSize, visibility, callback, options);

    }

    public static void loadGroupChatAvatar(final ImageView imageView, String url, ImageSize imageSize, final int visibility, final ImageLoadListener callback) {
        // Cached in memory and on disk and decoded as RGB_565, with the group chat icon shown for
        // the loading, empty and failed states.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)// 是否考慮JPEG图像EXIF参数（旋转，翻转）
                .imageScaleType(ImageScaleType.EXACTLY)// 设置图片以如何的编码方式显示
                .bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
                .showImageOnLoading(R.drawable.im_groupchat_icon).showImageForEmptyUri(R.drawable.im_groupchat_icon)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.im_groupchat_icon)// 设置图片加载/解码过程中错误时候显示的图片
                .build();
        loadImageWithOptions(imageView, url, imageSize, visibility, callback, options);
    }

    public static void loadHeadAvatar(final ImageView imageView, String url, ImageSize imageSize, final int visibility, final ImageLoadListener callback) {
        // Same presets as the group avatar, but with the circular head logo shown for the loading,
        // empty and failed states.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)// 是否考慮JPEG图像EXIF参数（旋转，翻转）
                .imageScaleType(ImageScaleType.EXACTLY)// 设置图片以如何的编码方式显示
                .bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
                .showImageOnLoading(R.drawable.im_head_logo_circle).showImageForEmptyUri(R.drawable.im_head_logo_circle)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.im_head_logo_circle)// 设置图片加载/解码过程中错误时候显示的图片
                .build();
        loadImageWithOptions(imageView, url, imageSize, visibility, callback, options);
    }
}
