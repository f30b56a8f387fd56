/*
 * Opens share dialogs through the share builder held by the AppContext singleton. It fills in
 * title, content text, link and icon, then shows the dialog on the activity's support fragment
 * manager. Both methods return silently when AppContext or its share builder is missing.
 * showShareDialog fills empty caller values with built-in defaults and turns on fragment-based
 * sharing. showDefaultShareDialog starts from fixed defaults that the configured share info can
 * replace as a whole.
 */
package app.chat.helper;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.quarinex.kidim.R;

import app.chat.helper2.AppConfigHelper;
import app.settings.ShareConfig;
import com.quarinex.shell.AppContext;
import share.ShareBuilder;

/**
 * Helper for share dialogs and sharing functionality.
 */
public class ShareHelper {

    /**
     * Show share dialog with fragment and custom title/content.
     */
    public static void showShareDialog(AppCompatActivity activity, Fragment fragment, 
            String url, String title, String imageUrl) {
        // Both checks run before any resource lookup, so a missing share builder means nothing is
        // shown and no strings are read.
        if (AppContext.getInstance() == null) {
            return;
        }
        if (AppContext.getInstance().getShare() == null) {
            return;
        }
        
        String icon = imageUrl;
        // A null or empty image URL falls back to a fixed icon URL.
        if (TextUtils.isEmpty(icon)) {
            icon = "https://img.example/c74fb940-59ba-11e8-b847-cd29773eab5a_size_80x80";
        }
        
        String shareTitle = title;
        if (TextUtils.isEmpty(shareTitle)) {
            shareTitle = activity.getResources().getString(R.string.im_placeholder_3);
        }
        
        // The content line is always this resource string; unlike the title, no caller value can
        // replace it.
        String subtitle = activity.getResources().getString(R.string.im_placeholder_4);
        
        AppContext.getInstance().getShare()
                .setIconProvider(new ShareBuilder.ShareIconProvider() {
                    @Override
                    public int getTitleRes(String param) {
                        // Only parameter "10" gets a title resource; every other parameter, and
                        // every icon request, returns 0.
                        if (TextUtils.equals(param, "10")) {
                            return R.string.im_share_qrcode;
                        }
                        return 0;
                    }

                    @Override
                    public int getIconRes(String param) {
                        return 0;
                    }
                })
                .setTitle(shareTitle)
                .setContent(subtitle)
                .setLink(url)
                .setIcon(icon)
                .setFragment(fragment)
                .useChannelProvider()
                .useFragmentShare()
                .show(activity.getSupportFragmentManager());
    }

    /**
     * Show the default share dialog, using the configured share info when present.
     */
    public static void showDefaultShareDialog(AppCompatActivity activity) {
        if (AppContext.getInstance() == null) {
            return;
        }
        if (AppContext.getInstance().getShare() == null) {
            return;
        }
        
        String title = "智能育儿小助手";
        String subtitle = activity.getResources().getString(R.string.im_placeholder_2);
        String url = "https://cms.example/publish/998/activity/19767.html";
        String icon = "https://img.example/ef733130-a5ce-11e8-854b-3d5d0c864c33_size_180x180";
        
        ShareConfig shareConfig = AppConfigHelper.getShareinfo();
        if (shareConfig != null) {
            ShareConfig.ShareInfo shareInfo = shareConfig.aiShareInfo;
            // When aiShareInfo exists, all four values are replaced together, even if some of its
            // fields are null or empty. Without it, the literals above are used.
            if (shareInfo != null) {
                title = shareInfo.getTitle();
                subtitle = shareInfo.getSubtitle();
                url = shareInfo.getLink();
                icon = shareInfo.getIcon();
            }
        }
        
        // This chain sets no icon provider and no fragment, and does not turn on the channel
        // provider or fragment sharing that showShareDialog uses.
        AppContext.getInstance().getShare()
                .setTitle(title)
                .setContent(subtitle)
                .setLink(url)
                .setIcon(icon)
                .show(activity.getSupportFragmentManager());
    }
}
