// Stand-in for the share module's ShareBuilder (share dialog of the WeChat/QQ share SDK): it keeps
// what the caller set; show() records the share as the last one shown, no SDK is called.
package share;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class ShareBuilder {

    /** How many pictures a material share sends. */
    public enum ShareType {
        singlePic,
        morePic
    }

    /** The steps of a material share (execute()). */
    public interface ShareCallback {
        void onPrepare(ShareType shareType);

        void onStart(String msg);

        void onProgress(String msg);

        void onDone(boolean success);

        void onFail();
    }

    /**
     * Custom titles/icons per share channel; 0 keeps the default.
     */
    public interface ShareIconProvider {
        int getTitleRes(String channel);

        int getIconRes(String channel);
    }

    public static volatile ShareBuilder lastShown;

    public String title;
    public String content;
    public String link;
    public String icon;
    public Fragment fragment;
    public ShareIconProvider iconProvider;
    public boolean channelProvider;
    public boolean fragmentShare;
    public boolean qrCode;
    public boolean saveImage;

    public static ShareBuilder create() {
        return new ShareBuilder();
    }

    public ShareBuilder setIconProvider(ShareIconProvider iconProvider) {
        this.iconProvider = iconProvider;
        return this;
    }

    public ShareBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareBuilder setContent(String content) {
        this.content = content;
        return this;
    }

    public ShareBuilder setLink(String link) {
        this.link = link;
        return this;
    }

    public ShareBuilder setIcon(String icon) {
        this.icon = icon;
        return this;
    }

    public ShareBuilder setFragment(Fragment fragment) {
        this.fragment = fragment;
        return this;
    }

    public ShareBuilder useChannelProvider() {
        channelProvider = true;
        return this;
    }

    public ShareBuilder useFragmentShare() {
        fragmentShare = true;
        return this;
    }

    public ShareBuilder showQrCode() {
        qrCode = true;
        return this;
    }

    public ShareBuilder showSaveImage() {
        saveImage = true;
        return this;
    }

    public byte[] imageBytes;
    public String imageUrl;
    public String description;
    public String shareType;
    public String path;
    public String userName;
    public int mpType;

    /** The picture shared (a poster). */
    public ShareBuilder setImageBytes(byte[] imageBytes) {
        this.imageBytes = imageBytes;
        return this;
    }

    public ShareBuilder shareImage(byte[] imageBytes) {
        return setImageBytes(imageBytes);
    }

    public ShareBuilder setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public ShareBuilder setDescription(String description) {
        this.description = description;
        return this;
    }

    /** The channel: "5" WeChat friend, "6" WeChat moments. */
    public ShareBuilder setShareType(String shareType) {
        this.shareType = shareType;
        return this;
    }

    public ShareBuilder setShareChannel(String channel) {
        return setShareType(channel);
    }

    /** A mini-program share: its page path, account name and version type. */
    public ShareBuilder setPath(String path) {
        this.path = path;
        return this;
    }

    public ShareBuilder setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public ShareBuilder setMpType(int mpType) {
        this.mpType = mpType;
        return this;
    }

    public void show(FragmentManager fragmentManager) {
        lastShown = this;
    }

    public Activity activity;
    public String productId;
    public Object materialContent;
    public Object goodsModel;
    public int mode;
    public String storeCode;
    public ShareType picType = ShareType.singlePic;
    public ShareCallback callback;

    public ShareBuilder attach(Activity activity) {
        this.activity = activity;
        return this;
    }

    /** The material (its text and pictures) and the product it shows. */
    public ShareBuilder withContent(String productId, Object materialContent, Object goodsModel) {
        this.productId = productId;
        this.materialContent = materialContent;
        this.goodsModel = goodsModel;
        return this;
    }

    public ShareBuilder setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public ShareBuilder setStoreCode(String storeCode) {
        this.storeCode = storeCode;
        return this;
    }

    public ShareBuilder setPicType(ShareType picType) {
        this.picType = picType;
        return this;
    }

    public ShareBuilder setCallback(ShareCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Shares the material: records it as the last one shown and reports prepare, start and done
     * (on the main thread); no SDK is called.
     */
    public void execute() {
        lastShown = this;
        final ShareCallback cb = callback;
        if (cb == null) {
            return;
        }
        cb.onPrepare(picType);
        cb.onStart("正在准备分享内容");
        new Handler(Looper.getMainLooper()).post(() -> cb.onDone(true));
    }
}
