/*
 * Builds one right-hand title-bar action for the message box and later controls whether it is
 * visible. initMsgBoxNav reads the nav style, image and link rule from the router event config,
 * fills the uid placeholder from the uid field and adds the resulting action. fetchConsultantInfo
 * then requests a remote config, stores it in consultantMsgBox and runs applyNavItemVisibility,
 * which acts only on navAction. So uid must be set before initMsgBoxNav, and initMsgBoxNav must
 * have run before the response arrives for the visibility step to have anything to act on.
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

import chat.api.ChatApi;
import app.chat.helper.ImageHelper;
import app.chat.helper2.AppConfigHelper;
import app.chat.model.ConsultantInfo;
import app.chat.model.ConsultantProfile;
import app.chat5.ChatManager;
import action.ActionItem;

import com.quarinex.kidim.R;
import com.quarinex.kidim.model.base.ChatGravityResponse;
import com.quarinex.kidim.ui.view.TitleBarLayout;

import net.ResponseCallback;

/**
 * 顾问/消息盒子导航助手，负责导航栏右侧action的创建、数据拉取、点击跳转等
 */
public class ConsultantNavHelper {
    /**
     * Set only by the fetch callback; while null, openConsultantPage falls back to the default
     * page and applyNavItemVisibility hides the action.
     */
    public ConsultantInfo consultantMsgBox; // 动态配置的数据
    /**
     * Null when the configured style is empty or "0", or the activity is missing; the visibility
     * step is then skipped entirely.
     */
    public ActionItem navAction; // 右导航Action
    public TitleBarLayout titleBarLayout; // 导航栏控件
    public Activity activity; // 当前Activity
    public ChatApi requestClient; // 网络请求客户端
    /**
     * Read by initMsgBoxNav to fill the uid placeholder; if it is unset, the placeholder is
     * replaced with an empty string.
     */
    public String uid; // 用户id

    public ConsultantNavHelper(TitleBarLayout titleBarLayout, Activity activity,
                               ChatApi requestClient) {
        this.titleBarLayout = titleBarLayout;
        this.activity = activity;
        this.requestClient = requestClient;
    }

    /**
     * 动态获取消息盒子顾问视图，更新UI
     */
    public void fetchConsultantInfo() {
        // The request is skipped when chat params carry no consultant profile, so in that case
        // this helper never changes the action's visibility.
        if (ChatManager.getInstance().getChatParams().getConsultantInfo() == null) {
            return;
        }
        if (requestClient == null) {
            return;
        }
        // 请求接口获取动态顾问信息
        requestClient.getByPath("https://cms.example/publish/994/messageBox.json",
                new ResponseCallback<ChatGravityResponse<ConsultantInfo>>() {
                    @Override
                    public void onSuccess(ChatGravityResponse<ConsultantInfo> message) {
                        // A null message keeps the stored config, while a message with null data
                        // replaces it with null. In both cases visibility is recomputed, so unless
                        // the stored config says "1" the action ends up hidden.
                        if (message != null) {
                            consultantMsgBox = message.getData();
                        }
                        // 刷新导航栏item
                        applyNavItemVisibility();
                    }
                });
    }

    /**
     * 创建顾问入口Action
     */
    private ActionItem createNavAction(Activity activity, final String navRightStyle, String navRightImg, String navRightRule) {
        if (activity == null) {
            return null;
        }
        if (TextUtils.isEmpty(navRightStyle)) {
            return null;
        }
        // Holds the rule already uid-substituted by initMsgBoxNav; the click path of every style
        // other than "1" uses it.
        String ruleParse = navRightRule;
        // 样式0表示不显示
        if (TextUtils.equals(navRightStyle, "0")) {
            return null;
        } else {
            // bindView performs the navigation described as the click action, createView builds
            // the button, and the layout params give it wrap-content width and the full title bar
            // height.
            return new ActionItem() {
                @Override
                public void bindView(View view) {
                    // 1-顾问入口
                    if (TextUtils.equals(navRightStyle, "1")) {
                        // 点击跳转顾问页
                        openConsultantPage();
                    } else {
                        // 其他样式按配置路由跳转
                        if (!TextUtils.isEmpty(ruleParse)) {
                            ChatManager.getInstance().openLink(activity, null, ruleParse, null);
                        }
                    }
                }

                @Override
                public View createView(Context context) {
                    // 1-顾问入口
                    if (TextUtils.equals(navRightStyle, "1")) {
                        // 加载顾问入口布局
                        return LayoutInflater.from(context).inflate(
                                R.layout.bbkf_msg_session_concultant, null);
                    } else if (TextUtils.equals(navRightStyle, "2")) {
                        // 2-带图片的按钮
                        View navActionView = LayoutInflater.from(context).inflate(
                                R.layout.bbkf_im_img_action, null);
                        ImageView imgAction = navActionView.findViewById(R.id.ivActionRight);
                        ImageHelper.loadImage(imgAction, navRightImg);
                        return navActionView;
                    }
                    // Any other non-empty style, for example "3", gets a null view here, while
                    // bindView would still open the rule link.
                    return null;
                }

                @Override
                public ViewGroup.LayoutParams getActionLayoutParams() {
                    return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                }
            };
        }
    }

    /**
     * 跳转顾问页
     */
    private void openConsultantPage() {
        ConsultantProfile consultantInfo = ChatManager.getInstance().getChatParams().getConsultantInfo();
        String url = null;
        // Priority order: a profile userId that is non-empty and not "0" builds the feed address;
        // otherwise the fetched link is used; otherwise the fixed default page. Example: userId
        // "0" with a fetched link set opens the fetched link.
        if (consultantInfo != null && !TextUtils.isEmpty(consultantInfo.userId)
                && !TextUtils.equals("0", consultantInfo.userId)) {
            // 拼接顾问动态页地址，传递用户id
            url = "http://social.example/dynamic/feed/user/" + consultantInfo.userId;
        } else {
            if (consultantMsgBox != null) {
                // 如果网络返回了链接，则跳转到链接指定的页面
                if (!TextUtils.isEmpty(consultantMsgBox.getLink())) {
                    url = consultantMsgBox.getLink();
                } else {
                    // 否则，跳转到默认的专属顾问页
                    url = "https://community.example/personify/yegwIndex.html";
                }
            } else {
                // consultantMsgBox为null时，直接跳转默认专属顾问页
                url = "https://community.example/personify/yegwIndex.html";
            }
        }
        // Every branch assigns url, so openLink always receives a non-null address.
        ChatManager.getInstance().openLink(activity, null, url, null);
    }

    /**
     * 初始化消息盒子的导航菜单
     */
    public void initMsgBoxNav() {
        if (titleBarLayout == null) {
            return;
        }
        // The three values stay null if the router event config or its message box section is
        // missing; createNavAction then returns null and nothing is added.
        ClientConfig messageBox = AppConfigHelper.getRouterEventConfig();
        String navRightStyle = null;
        String navRightRule = null;
        String navRightImg = null;
        String pushRuleParse = null;
        if (messageBox != null) {
            ClientConfig.MsgBoxConfig msgBoxConfig = messageBox.getMsgBoxConfig();
            if (msgBoxConfig != null) {
                navRightStyle = msgBoxConfig.getNavRightStyle(); // 菜单样式
                navRightRule = msgBoxConfig.getNavRightRule(); // 菜单链接
                navRightImg = msgBoxConfig.getNavRightImg(); // 菜单图片
                // 替换uid之后的链接
                pushRuleParse = PlaceholderUtils.replaceUid(navRightRule, uid);
            }
        }
        navAction = createNavAction(activity, navRightStyle, navRightImg, pushRuleParse);
        if (navAction != null) {
            // 添加菜单项到标题栏
            titleBarLayout.addAction(navAction);
        }
    }

    /**
     * Reads the message box section's DD avatar click rule from the same router event config, or
     * returns null when either level is absent; no placeholder is filled here.
     */
    public static String getMaxBoxDDAvatarClickRule() {
        ClientConfig messageBox = AppConfigHelper.getRouterEventConfig();
        String rule = null;
        if (messageBox != null) {
            ClientConfig.MsgBoxConfig ddConfig = messageBox.getMsgBoxConfig();
            if (ddConfig != null) {
                rule = ddConfig.getDdAvatarClickRule();
            }
        }
        return rule;
    }

    /**
     * 控制导航栏右侧按钮显示
     */
    private void applyNavItemVisibility() {
        if (navAction == null) {
            return;
        }
        // Only an exact "1" shows the action; a null config, "0", an empty value or any other
        // value hides it.
        if (consultantMsgBox != null && TextUtils.equals("1", consultantMsgBox.getShowConsultant())) {
            // showConsultant为"1"时显示
            titleBarLayout.showAction(navAction);
        } else {
            // 否则隐藏
            titleBarLayout.hideAction(navAction);
        }
    }
}
