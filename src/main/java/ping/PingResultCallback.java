/*
 * A Glide target that only logs whether an image URL loaded and how long it took. The loaded
 * resource is never displayed.
 */
package ping;

import android.graphics.drawable.Drawable;

import com.dralezo.networktools.NetCheckActivity;

import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.animation.GlideAnimation;

/**
 * Writes whether one image URL could be loaded, and how long it took, into the network check's
 * log.
 */
public class PingResultCallback extends BaseTarget<Object> {

    public final NetCheckActivity activity;
    public final String url;
    /**
     * Stamped when the callback is constructed, so the reported time also counts any delay between
     * creating it and starting the load. Create it right before the request.
     */
    public final long start = System.currentTimeMillis();

    public PingResultCallback(NetCheckActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onResourceReady(Object resource, GlideAnimation<? super Object> transition) {
        activity.appendLog("加载图片 " + url + "：成功，耗时" + (System.currentTimeMillis() - start) + "ms\n\n");
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        activity.appendLog("加载图片 " + url + "：失败\n\n");
    }
}
