/*
 * Opens the share sheet from the app context. It either shares a caller-given link with a fallback
 * image and title, or shares an AI assistant link whose defaults are replaced by remote share
 * config. Both paths return silently when the context or its share builder is missing.
 */
package app.chat.util;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.quarinex.kidim.R;

import app.app.info.ConfigAccessor;
import app.config5.ShareConfig;
import com.quarinex.shell.AppContext;
import share.ShareBuilder;

public class ShareHelper {

    public static void shareWithFragment(AppCompatActivity activity, Fragment fragment, String url, String title, String imageUrl) {
        if (AppContext.getInstance() == null)
            return;
        if (AppContext.getInstance().getShare() == null)
            return;

        // An empty image URL falls back to a fixed icon, and an empty title falls back to a string
        // resource.
        if (TextUtils.isEmpty(imageUrl))
            imageUrl = "https://images.example/c74fb940-59ba-11e8-b847-cd29773eab5a_size_80x80";

        if (TextUtils.isEmpty(title))
            title = activity.getResources().getString(R.string.im_placeholder_3);

        String subTitle = activity.getResources().getString(R.string.im_placeholder_4);

        final String finalImageUrl = imageUrl;
        final String finalTitle = title;
        // The fragment and the QR code and save-image entries are set only on this path;
        // shareConfiguredLink shows neither.
        AppContext.getInstance().getShare()
                .setIconProvider(new ShareBuilder.ShareIconProvider() {
                    @Override
                    public int getIconRes(String platform) {
                        return 0;
                    }

                    @Override
                    public int getTitleRes(String platform) {
                        if (TextUtils.equals(platform, "10")) {
                            return R.string.im_share_qrcode;
                        }
                        return 0;
                    }
                })
                .setTitle(finalTitle)
                .setContent(subTitle)
                .setLink(url)
                .setIcon(finalImageUrl)
                .setFragment(fragment).showQrCode()
                .showSaveImage()
                .show(activity.getSupportFragmentManager());
    }

    public static void shareConfiguredLink(AppCompatActivity activity) {
        if (AppContext.getInstance() == null)
            return;
        if (AppContext.getInstance().getShare() == null)
            return;

        String subTitle = activity.getResources().getString(R.string.im_placeholder_2);

        // Hard-coded defaults, used only when the share config or its AI section is absent.
        String finalTitle = "智能育儿小助手";
        String finalUrl = "https://cms.example/publish/998/activity/19767.html";
        String finalImageUrl = "https://images.example/ef733130-a5ce-11e8-854b-3d5d0c864c33_size_180x180";

        ShareConfig shareConfig = ConfigAccessor.getShareinfo();
        // When remote aiShareInfo exists, all four values are taken from it as they are, empty
        // ones included, replacing the defaults.
        if (shareConfig != null) {
            ShareConfig.AiShareInfo aiShareInfo = shareConfig.aiShareInfo;
            if (aiShareInfo != null) {
                finalTitle = aiShareInfo.getTitle();
                subTitle = aiShareInfo.getSubtitle();
                finalUrl = aiShareInfo.getLink();
                finalImageUrl = aiShareInfo.getIcon();
            }
        }

        AppContext.getInstance().getShare()
                .setTitle(finalTitle)
                .setContent(subTitle)
                .setLink(finalUrl)
                .setIcon(finalImageUrl)
                .show(activity.getSupportFragmentManager());
    }

}
