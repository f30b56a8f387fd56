/*
 * Creates configurable title-bar actions and reads DD settings from the router event config.
 * applyDdNavAction pulls the DD style, content and link rule and fills the uid placeholder in the
 * rule. It hands these, with the sceneDD image, to createActionFromConfig, which returns null for
 * hidden or incomplete config. A non-null action is added to the title bar and reported with true.
 * Clicks open the link, first passed through an optional UrlResolver.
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
import android.widget.TextView;

import app.chat.helper.ImageHelper;
import app.chat.helper.UserCardHelper;
import app.chat.helper2.AppConfigHelper;
import action.ActionItem;

import com.quarinex.kidim.R;
import com.quarinex.kidim.ui.view.TitleBarLayout;

/**
 * 导航栏Action工厂类，统一创建标题栏右侧按钮Action。
 */
public class NavActionFactory {

    /**
     * 根据配置创建标题栏Action
     *
     * @param activity      当前Activity
     * @param navRightStyle 样式类型（0隐藏，1圆形图片，2图片按钮，3文字按钮）
     * @param navRightObj   文字或图片URL
     * @param navRightUrl   跳转链接
     * @param navRightImg   图片URL
     * @param resolver      跳转链接处理器，可为null
     * @return TitleBarAction实例
     */
    public static ActionItem createActionFromConfig(final Activity activity,
                                                        final String navRightStyle,
                                                        final String navRightObj,
                                                        final String navRightUrl,
                                                        final String navRightImg,
                                                        final UrlResolver resolver) {
        // Both style and content are required, even for style "1", whose view loads navRightImg
        // rather than navRightObj.
        if (TextUtils.isEmpty(navRightStyle) || TextUtils.isEmpty(navRightObj)) {
            return null;
        }

        if (TextUtils.equals(navRightStyle, "0")) {
            return null;
        }

        // 创建Action实例
        return new ActionItem() {
            @Override
            public void bindView(View view) {
                // 点击事件处理
                if (!TextUtils.isEmpty(navRightUrl)) {
                    String url = navRightUrl;
                    if (resolver != null) {
                        // The resolver runs on every click rather than once at creation; with a
                        // null resolver the URL opens as given.
                        url = resolver.resolve(url);
                    }
                    UserCardHelper.openWebUrl(activity, url);
                }

            }

            @Override
            public View createView(Context context) {
                // 创建按钮视图
                View view = null;
                // Style "3" shows navRightObj as text, "1" shows a circular image from
                // navRightImg, and "2" shows a square image from navRightObj. Any other non-"0"
                // style yields a null view.
                if (TextUtils.equals(navRightStyle, "3")) {
                    // 纯文本按钮
                    view = LayoutInflater.from(context).inflate(R.layout.bbkf_im_text_action, null);
                    ((TextView) view.findViewById(R.id.tvActionRight)).setText(navRightObj);
                } else if (TextUtils.equals(navRightStyle, "1")) {
                    // 圆形图片按钮
                    view = LayoutInflater.from(context).inflate(R.layout.bbkf_im_img_circle_action, null);
                    ImageHelper.loadImage(((ImageView) view.findViewById(R.id.ivActionRight)), navRightImg);
                } else if (TextUtils.equals(navRightStyle, "2")) {
                    // 方形图片按钮
                    view = LayoutInflater.from(context).inflate(R.layout.bbkf_im_img_action, null);
                    ImageHelper.loadImage(((ImageView) view.findViewById(R.id.ivActionRight)), navRightObj);
                }
                return view;
            }

            @Override
            public ViewGroup.LayoutParams getActionLayoutParams() {
                // 设置按钮布局参数
                return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
        };
    }

    /**
     * Returns the DD right-side rule for buyers and the left-side rule otherwise, or null if the
     * config or its DD section is missing; no placeholder is filled.
     */
    public static String getDdAvatarClickRule(boolean isBuyer) {
        ClientConfig messageBox = AppConfigHelper.getRouterEventConfig();
        String rule = null;
        if (messageBox != null) {
            ClientConfig.DdConfig ddConfig = messageBox.getDdConfig();
            if (ddConfig != null) {
                if (isBuyer) {
                    rule = ddConfig.getRightAvatarClickRule();
                } else {
                    rule = ddConfig.getLeftAvatarClickRule();
                }
            }
        }
        return rule;
    }

    /**
     * DD导航菜单Action
     */
    public static boolean applyDdNavAction(TitleBarLayout titleBarLayout,
                                           Activity activity, String uid,
                                           String sceneDD, UrlResolver resolver) {
        if (titleBarLayout == null) {
            return false;
        }

        String dynamicNavRightStyle = null;  // 导航右侧样式
        String dynamicNavRightObj = null;    // 导航右侧内容
        String dynamicNavRightRule = null;   // 导航右侧跳转规则
        ClientConfig dynamicRouterEvent = AppConfigHelper.getRouterEventConfig();
        if (dynamicRouterEvent != null) {
            ClientConfig.DdConfig ddConfig = dynamicRouterEvent.getDdConfig();
            if (ddConfig != null) {
                dynamicNavRightStyle = ddConfig.getNavRightStyle();
                dynamicNavRightObj = ddConfig.getNavRightObj();
                dynamicNavRightRule = ddConfig.getNavRightRule();
                // A missing rule becomes "", which leaves the created action's click doing
                // nothing.
                dynamicNavRightRule = PlaceholderUtils.replaceUid(dynamicNavRightRule, uid);
            }
        }

        // Style "1" takes its image from sceneDD, so without one the method returns false before
        // any action is built.
        if (TextUtils.equals(dynamicNavRightStyle, "1")) {
            // 判断是否有图片
            if (TextUtils.isEmpty(sceneDD)) {
                return false;
            }
        }
        // 创建Action
        ActionItem action = createActionFromConfig(activity,
                dynamicNavRightStyle, dynamicNavRightObj,
                dynamicNavRightRule,
                sceneDD,
                resolver);
        // 添加Action
        if (action != null) {
            titleBarLayout.addAction(action);
            return true;
        }
        // false covers a null title bar, style "1" without sceneDD, and any config the factory
        // rejects (empty style or content, or "0").
        return false;
    }

    // URL替换接口
    public interface UrlResolver {
        String resolve(String url);
    }
}
