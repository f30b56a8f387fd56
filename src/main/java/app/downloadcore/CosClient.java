package app.downloadcore;

import android.content.Context;

import com.tencent.cos.COSClient;

/**
 * The COS service of one app id; tasks are known by their request id.
 */
public class CosClient {

    public final String appId;
    public final COSClient cosService;

    public CosClient(Context context, String appId) {
        this.appId = appId;
        this.cosService = new COSClient(context);
    }

    /** COS downloads cannot be paused. */
    public boolean pause(String requestId) {
        return false;
    }

    public boolean resume(String requestId) {
        return false;
    }

    public boolean cancel(String requestId) {
        try {
            return cosService.cancelTask(Integer.parseInt(requestId));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Running tasks finish on their own; nothing is kept here to clear. */
    public void clear() {
    }
}
