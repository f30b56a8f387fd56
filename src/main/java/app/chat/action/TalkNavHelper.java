/*
 * Reads KTalk settings from the router event config and turns them into a title-bar image action
 * or link rules. applyTalkNavAction pulls the style, image and link rule, fills the uid
 * placeholder in the rule and adds the action createTalkNavAction returns, if there is one. Only
 * style "2" with a non-empty image yields a visible view. getTalkAvatarClickRule and
 * getCommodityLink read other KTalk rules; the latter falls back to a fixed product-detail address
 * built from the skuid.
 */
package app.chat.action;

import app.settings.ClientConfig;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.chat.helper.ImageHelper;
import app.chat.helper2.AppConfigHelper;
import app.chat5.ChatManager;
import action.ActionItem;

import com.quarinex.kidim.R;
import com.quarinex.kidim.ui.view.TitleBarLayout;

public class TalkNavHelper {

    public static ActionItem createTalkNavAction(final Activity activity,
                                                     final String navRightStyle,
                                                     final String navRightImg,
                                                     final String navRightUrl) {
        // Null is returned for an empty style, an empty image, "0" or "1". Any other style gets an
        // action, but only "2" creates a view.
        if (TextUtils.isEmpty(navRightStyle)) {
            return null;
        }
        if (TextUtils.isEmpty(navRightImg)) {
            return null;
        }
        if (TextUtils.equals(navRightStyle, "0")) {
            return null;
        }
        if (TextUtils.equals(navRightStyle, "1")) {
            return null;
        }

        // 样式为2时显示图片按钮
        return new ActionItem() {
            @Override
            public void bindView(View view) {
                // 如果跳转链接不为空，则打开链接
                if (!TextUtils.isEmpty(navRightUrl)) {
                    // The click opens the rule through ChatManager.openLink with the activity; an
                    // empty rule makes the click do nothing.
                    ChatManager.getInstance().openLink(activity, null, navRightUrl, null);
                }
            }

            @Override
            public View createView(Context context) {
                View view = null;
                if (TextUtils.equals(navRightStyle, "2")) {
                    // 创建图片按钮
                    view = LayoutInflater.from(context).inflate(R.layout.bbkf_im_img_action, null);
                    ImageHelper.loadImage(((ImageView) view.findViewById(R.id.ivActionRight)), navRightImg);
                }
                return view;
            }

            @Override
            public ViewGroup.LayoutParams getActionLayoutParams() {
                // 设置按钮布局参数
                return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        };
    }

    /**
     * Returns the KTalk right-side rule for buyers and the left-side rule otherwise, or null if
     * the config or its KTalk section is missing.
     */
    public static String getTalkAvatarClickRule(boolean isBuyer) {
        ClientConfig messageBox = AppConfigHelper.getRouterEventConfig();
        String rule = null;
        if (messageBox != null) {
            ClientConfig.KTalkConfig talkConfig = messageBox.getkTalkConfig();
            if (talkConfig != null) {
                if (isBuyer) {
                    rule = talkConfig.getRightAvatarClickRule();
                } else {
                    rule = talkConfig.getLeftAvatarClickRule();
                }
            }
        }
        return rule;
    }

    public static String getCommodityLink(String skuid) {
        ClientConfig messageBox = AppConfigHelper.getRouterEventConfig();
        String rule = null;
        if (messageBox != null) {
            ClientConfig.KTalkConfig talkConfig = messageBox.getkTalkConfig();
            if (talkConfig != null) {
                rule = talkConfig.getCommodityLinkRule();
                // replaceSkuid turns a null or empty rule into "", which the check below treats as
                // missing. Example: no configured rule with skuid "42" gives the default detail
                // address ending in id=42.
                rule = PlaceholderUtils.replaceSkuid(rule, skuid);
            }
        }
        if (TextUtils.isEmpty(rule)) {
            rule = "https://shop.example/detail.html?cmd=kwproduct&id=" + skuid;
        }
        return rule;
    }

    /**
     * KTalk导航菜单Action
     */
    public static void applyTalkNavAction(TitleBarLayout titleBarLayout,
                                          Activity activity,
                                          String uid) {
        if (titleBarLayout == null) {
            return;
        }

        String dynamicNavRightStyle = null;  // 导航右侧样式
        String dynamicNavRightImg = null;    // 导航右侧图案
        String dynamicNavRightRule = null;   // 导航右侧跳转规则
        ClientConfig dynamicRouterEvent = AppConfigHelper.getRouterEventConfig();
        if (dynamicRouterEvent != null) {
            ClientConfig.KTalkConfig talkConfig = dynamicRouterEvent.getkTalkConfig();
            if (talkConfig != null) {
                dynamicNavRightStyle = talkConfig.getNavRightStyle();
                dynamicNavRightImg = talkConfig.getNavRightImg();
                dynamicNavRightRule = talkConfig.getNavRightRule();
                // A missing rule becomes "", so the action still appears if the style and image
                // qualify, but its click does nothing.
                dynamicNavRightRule = PlaceholderUtils.replaceUid(dynamicNavRightRule, uid);
            }
        }

        // 创建Action
        ActionItem action = createTalkNavAction(activity,
                dynamicNavRightStyle, dynamicNavRightImg, dynamicNavRightRule);
        // 添加Action
        if (action != null) {
            // Unlike the DD variant, this method returns nothing, so callers can't tell whether an
            // action was added.
            titleBarLayout.addAction(action);
        }
    }
}
