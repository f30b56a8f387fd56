/*
 * Builds the DD title-bar button from the DD section of the router config. addDdNavAction reads
 * style, display value and rule, and fills #(uid)# in the rule with the clerk id. It then hands
 * them, with a circle-avatar URL and an optional resolver, to createDdAction and reports whether a
 * button was added. The resolver runs on each tap, just before the URL is opened, so it can apply
 * values current at that moment.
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
import android.widget.TextView;

import com.quarinex.kidim.R;
import com.quarinex.kidim.ui.view.TitleBarLayout;

import action.ActionItem;
import app.app.info.ConfigAccessor;
import app.chat.util.ImageLoadHelper;
import app.chat.util.UserCardHelper;
import app.config5.RouterEventConfig;

/**
 * 导航栏右侧按钮构建工厂（DD）
 */
public class NavActionFactory {

    /**
     * 占位符替换接口
     */
    public interface PlaceholderResolver {
        /**
         * Receives the rule after #(uid)# substitution and returns the URL to open.
         */
        String resolve(String originalRule);
    }

    /**
     * 获取 DD 头像点击规则
     */
    public static String getDdAvatarClickRule(boolean isRightUser) {
        // Returns the right or left user's avatar rule, or null when the config or its DD section
        // is missing.
        RouterEventConfig appConfig = ConfigAccessor.getRouterEventConfig();
        if (appConfig == null) {
            return null;
        }
        RouterEventConfig.DdConfig cfgDD = appConfig.getDdConfig();
        if (cfgDD == null) {
            return null;
        }
        return isRightUser ? cfgDD.getRightAvatarClickRule() : cfgDD.getLeftAvatarClickRule();
    }

    /**
     * 创建通用导航按钮
     */
    public static ActionItem createDdAction(Activity activity, String styleNavRight,
            String imageURLBottomRight, String ruleBottomRight, String bCircleURL,
            PlaceholderResolver resolver) {
        // The display value must be non-empty for every style, including "1", which never shows
        // it.
        if (TextUtils.isEmpty(styleNavRight) || TextUtils.isEmpty(imageURLBottomRight)) {
            return null;
        }
        if (TextUtils.equals(styleNavRight, "0")) {
            return null;
        }

        return new ActionItem() {
            @Override
            public void onClick(View v) {
                // With a null resolver the rule is opened as is; an empty rule makes the tap do
                // nothing.
                if (!TextUtils.isEmpty(ruleBottomRight)) {
                    String url = ruleBottomRight;
                    if (resolver != null) {
                        url = resolver.resolve(url);
                    }
                    UserCardHelper.openUrl(activity, url);
                }
            }

            @Override
            public View createView(Context context) {
                // The display value's meaning depends on style: "3" shows it as label text, "2"
                // loads it as an image URL, and "1" ignores it in favor of the circle URL. Other
                // styles return null.
                View actionView = null;
                if (TextUtils.equals(styleNavRight, "3")) {
                    actionView = LayoutInflater.from(context)
                            .inflate(R.layout.im_text_action, null);
                    TextView tvActionRight = actionView.findViewById(R.id.tvActionRight);
                    tvActionRight.setText(imageURLBottomRight);
                } else if (TextUtils.equals(styleNavRight, "1")) {
                    actionView = LayoutInflater.from(context)
                            .inflate(R.layout.im_img_circle_action, null);
                    ImageView ivActionRight = actionView.findViewById(R.id.ivActionRight);
                    ImageLoadHelper.loadImage(ivActionRight, bCircleURL);
                } else if (TextUtils.equals(styleNavRight, "2")) {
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

    /**
     * 决策并添加 DD 导航按钮
     */
    public static boolean addDdNavAction(TitleBarLayout titleBar, Activity activity,
            String myClerkId, String ddCircleUrl, PlaceholderResolver resolver) {
        if (titleBar == null) return false;
        RouterEventConfig appConfig = ConfigAccessor.getRouterEventConfig();
        String styleNavRight = null;
        String imageURLBottomRight = null;
        String ruleBottomRight = null;
        
        if (appConfig != null) {
            RouterEventConfig.DdConfig cfgDD = appConfig.getDdConfig();
            if (cfgDD != null) {
                styleNavRight = cfgDD.getNavRightStyle();
                // NavRightObj carries either the label text or the image URL, depending on the
                // style.
                imageURLBottomRight = cfgDD.getNavRightObj();
                ruleBottomRight = cfgDD.getNavRightRule();
                ruleBottomRight = MessagePlaceholders.replaceUid(ruleBottomRight, myClerkId);
            }
        }

        // 特殊逻辑：如果是圆形头像配置但 URL 为空，则不显示
        if (TextUtils.equals(styleNavRight, "1") && TextUtils.isEmpty(ddCircleUrl)) {
            return false;
        }

        ActionItem action = createDdAction(activity, styleNavRight, imageURLBottomRight,
                ruleBottomRight, ddCircleUrl, resolver);
        if (action != null) {
            titleBar.addAction(action);
            // true only when an item was built and added; every other path returns false.
            return true;
        }
        return false;
    }
}
