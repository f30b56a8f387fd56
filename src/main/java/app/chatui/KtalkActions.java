/*
 * Builds KTalk chat helpers from the KTalk section of the router config: avatar click rules, a
 * product link for a sku id, and an optional image button in the title bar. addKtalkNavAction
 * reads style, image and rule, fills the rule's #(uid)# placeholder with the given sku id, and
 * passes them to createKtalkAction. That method returns null unless a button should be shown.
 */
package app.chatui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quarinex.kidim.R;
import com.quarinex.kidim.ui.view.TitleBarLayout;

import action.ActionItem;
import app.app.info.ConfigAccessor;
import app.chat.ChatSdk;
import app.chat.util.ImageLoadHelper;
import app.config5.RouterEventConfig;

public class KtalkActions {

    /**
     * Returns the right or left user's avatar click rule, or null when the config or its KTalk
     * section is missing.
     */
    public static String getKtalkAvatarClickRule(boolean isRightUser) {
        RouterEventConfig appConfig = ConfigAccessor.getRouterEventConfig();
        if (appConfig == null) {
            return null;
        }
        RouterEventConfig.KTalkConfig cfgKTalk = appConfig.getkTalkConfig();
        if (cfgKTalk == null) {
            return null;
        }
        return isRightUser ? cfgKTalk.getRightAvatarClickRule() : cfgKTalk.getLeftAvatarClickRule();
    }

    /**
     * 构建 KTalk 商品跳转链接
     */
    public static String buildCommodityLink(String skuid) {
        RouterEventConfig appConfig = ConfigAccessor.getRouterEventConfig();
        String linkCommodity = null;
        if (appConfig != null) {
            RouterEventConfig.KTalkConfig cfgKTalk = appConfig.getkTalkConfig();
            if (cfgKTalk != null) {
                linkCommodity = cfgKTalk.getCommodityLinkRule();
                // Example: a rule ending "?id=#(skuid)#" with skuid "42" becomes "?id=42"; a
                // missing rule comes back as "".
                linkCommodity = MessagePlaceholders.replaceSkuId(linkCommodity, skuid);
            }
        }
        // An empty result, whether from a missing config, section or rule, falls back to a fixed
        // product page with the sku id appended.
        if (TextUtils.isEmpty(linkCommodity)) {
            linkCommodity = "https://shop.example/detail.html?cmd=kwproduct&id=" + skuid;
        }
        return linkCommodity;
    }

    /**
     * 创建通用导航按钮
     */
    public static ActionItem createKtalkAction(Activity activity, String styleNavRight,
            String imageURLBottomRight, String ruleBottomRight) {
        // Style and image must both be non-empty, and styles "0" and "1" also give no button. So
        // only "2" or an unlisted style produce an item.
        if (TextUtils.isEmpty(styleNavRight) || TextUtils.isEmpty(imageURLBottomRight)){
            return null;
        }

        if (TextUtils.equals(styleNavRight, "0")){
            return null;
        }

        if (TextUtils.equals(styleNavRight, "1")){
            return null;
        }

        return new ActionItem() {
            @Override
            public void onClick(View v) {
                // An empty rule leaves the tap without effect.
                if (!TextUtils.isEmpty(ruleBottomRight)) {
                    ChatSdk.getInstance()
                            .showMessage(activity, null, ruleBottomRight, null);
                }
            }

            @Override
            public View createView(Context context) {
                View actionView = null;
                // Only style "2" gets a view, an image loaded from the configured URL; other
                // styles return null here.
                if (TextUtils.equals(styleNavRight, "2")) {
                    actionView = LayoutInflater.from(context)
                            .inflate(R.layout.im_img_action, null);
                    ImageView ivActionRight = actionView.findViewById(R.id.ivActionRight);
                    ImageLoadHelper.loadImage(ivActionRight, imageURLBottomRight);
                }
                return actionView;
            }

            @Override
            public ViewGroup.LayoutParams getActionLayoutParams() {
                return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
        };
    }

    public static void addKtalkNavAction(TitleBarLayout titleBar, Activity activity, String skuid) {
        if (titleBar == null) return ;
        RouterEventConfig appConfig = ConfigAccessor.getRouterEventConfig();
        String styleNavRight = null;
        String imageURLBottomRight = null;
        String ruleBottomRight = null;
        if (appConfig != null){
            RouterEventConfig.KTalkConfig cfgKTalk = appConfig.getkTalkConfig();
            if (cfgKTalk != null) {
                styleNavRight = cfgKTalk.getNavRightStyle();
                imageURLBottomRight = cfgKTalk.getNavRightImg();
                ruleBottomRight = cfgKTalk.getNavRightRule();
                // Fills #(uid)# in the rule with the sku id passed in; an absent rule becomes "".
                ruleBottomRight = MessagePlaceholders.replaceUid(ruleBottomRight, skuid);
            }
        }

        ActionItem action = createKtalkAction(activity, styleNavRight, imageURLBottomRight, ruleBottomRight);
        // Nothing is added when the config rules out a button.
        if (action != null){
            titleBar.addAction(action);
        }
    }

}
