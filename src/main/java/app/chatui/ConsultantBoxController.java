/*
 * Puts a configurable right-side button in a chat title bar and shows or hides it once a remote
 * message-box JSON arrives. addNavAction builds the button from the message-box section of the
 * router config and fills the uid into its click rule, so uid must be set first. loadConsultantBox
 * then fetches the JSON and hands its data to updateNavAction. Because updateNavAction does
 * nothing while navAction is null, addNavAction has to run before the fetch returns for the
 * show/hide decision to take effect. The fetched LinkInfo stays in messageBoxData and also
 * supplies the fallback link when the consultant page opens.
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
import com.quarinex.kidim.model.base.ChatGravityResponse;
import com.quarinex.kidim.ui.view.TitleBarLayout;

import action.ActionItem;
import app.app.info.ConfigAccessor;
import app.chat.ChatSdk;
import app.chat.util.ImageLoadHelper;
import app.config5.RouterEventConfig;
import app.chat.model.ConsultantProfile;
import app.model2.LinkInfo;
import net.ResponseCallback;
import chat.api2.ChatApiClient;

public class ConsultantBoxController {

    public TitleBarLayout titleBar;
    public ActionItem navAction;
    /**
     * Substituted for #(uid)# in the nav rule; read only when addNavAction runs.
     */
    public String uid;
    /**
     * Last data from the message-box fetch; null until a response with data arrives.
     */
    public LinkInfo messageBoxData;
    public Activity activity;
    public ChatApiClient presenter;

    public ConsultantBoxController(TitleBarLayout titleBar, Activity activity,
            ChatApiClient presenter) {
        this.titleBar = titleBar;
        this.activity = activity;
        this.presenter = presenter;
    }

    /**
     * Returns null when there is no activity or the style is empty or "0", so no button is added.
     * Style "1" inflates the consultant layout and opens the consultant page on tap. Style "2"
     * shows the configured image and opens the rule on tap. Any other style still yields an item
     * whose tap follows the rule but whose createView returns null.
     */
    private ActionItem createNavAction(Activity activity, String navRightStyle, String navRightImg,
            String ddAvatarClickRule) {
        if (activity == null) {
            return null;
        }
        if (TextUtils.isEmpty(navRightStyle)) {
            return null;
        }
        if (TextUtils.equals(navRightStyle, "0")) {
            return null;
        }

        return new ActionItem() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals(navRightStyle, "1")) {
                    ConsultantBoxController.this.openConsultantPage();
                } else {
                    // addNavAction passes an empty rule when the config has none, and a tap then
                    // does nothing.
                    if (!TextUtils.isEmpty(ddAvatarClickRule)) {
                        ChatSdk.getInstance()
                                .showMessage(activity, null, ddAvatarClickRule, null);
                    }
                }
            }

            @Override
            public View createView(Context context) {
                if (TextUtils.equals(navRightStyle, "1")) {
                    return LayoutInflater.from(context)
                            .inflate(R.layout.msg_session_concultant, null);
                } else if (TextUtils.equals(navRightStyle, "2")) {
                    View view = LayoutInflater.from(context)
                            .inflate(R.layout.im_img_action, null);
                    ImageView ivActionRight = view.findViewById(R.id.ivActionRight);
                    ImageLoadHelper.loadImage(ivActionRight, navRightImg);
                    return view;
                }

                return null;
            }

            @Override
            public ViewGroup.LayoutParams getActionLayoutParams() {
                return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
        };
    }

    /**
     * Picks the target in order: a feed page for the consultant's user id when that id is present
     * and not "0", else the fetched link, else a fixed default page. The chosen URL goes to
     * showMessage.
     */
    private void openConsultantPage() {
        ConsultantProfile consultantInfo = ChatSdk.getInstance().getChatParams().getConsultantInfo();
        String url;
        if (consultantInfo != null && !TextUtils.isEmpty(consultantInfo.userId)
                && !TextUtils.equals("0", consultantInfo.userId)) {
            url = "https://feed.example/dynamic/feed/user/" + consultantInfo.userId;
        } else {
            if (messageBoxData != null && !TextUtils.isEmpty(messageBoxData.getLink())) {
                url = messageBoxData.getLink();
            } else {
                url = "https://social.example/personify/yegwIndex.html";
            }
        }
        ChatSdk.getInstance().showMessage(activity, null, url, null);
    }


    /**
     * Returns the avatar click rule from the message-box config, or null when either config level
     * is missing.
     */
    public static String getMaxBoxDDAvatarClickRule() {
        RouterEventConfig appConfig = ConfigAccessor.getRouterEventConfig();
        if (appConfig != null) {
            RouterEventConfig.MsgBoxConfig cfgDD = appConfig.getMsgBoxConfig();
            if (cfgDD != null) {
                return cfgDD.getDdAvatarClickRule();
            }
        }
        return null;
    }

    private void updateNavAction() {
        if (navAction == null) {
            return;
        }
        // Only a fetched showConsultant of exactly "1" shows the button; missing data hides it.
        if (messageBoxData != null && TextUtils.equals("1", messageBoxData.getShowConsultant())) {
            titleBar.showAction(navAction);
        } else {
            titleBar.hideAction(navAction);
        }
    }

    public void addNavAction() {
        if (titleBar == null) {
            return;
        }

        RouterEventConfig appConfig = ConfigAccessor.getRouterEventConfig();
        String styleNavRight = null;
        String ruleBottomRight = null;
        String imgBottomRight = null;
        if (appConfig != null) {
            RouterEventConfig.MsgBoxConfig cfgDD = appConfig.getMsgBoxConfig();
            if (cfgDD != null) {
                styleNavRight = cfgDD.getNavRightStyle();
                ruleBottomRight = cfgDD.getNavRightRule();
                imgBottomRight = cfgDD.getNavRightImg();
                // replaceUid turns a missing rule into "", not null.
                ruleBottomRight = MessagePlaceholders.replaceUid(ruleBottomRight, uid);
            }
        }
        ActionItem action = createNavAction(activity, styleNavRight, imgBottomRight,
                ruleBottomRight);
        // Kept even when null so a later updateNavAction knows there is nothing to toggle.
        navAction = action;
        if (action != null) {
            titleBar.addAction(navAction);
        }
    }

    /**
     * Fetches only when consultant info exists and a presenter was given; otherwise the button
     * keeps whatever state addNavAction left it in.
     */
    public void loadConsultantBox() {
        ConsultantProfile info = ChatSdk.getInstance().getChatParams().getConsultantInfo();
        if (info != null && presenter != null) {
            String url = "https://cms.example/publish/994/messageBox.json";
            presenter.fetchByUrlTyped(url,
                    new ResponseCallback<ChatGravityResponse<LinkInfo>>() {
                        @Override
                        public void onSuccess(ChatGravityResponse<LinkInfo> response) {
                            // A null response keeps the previous data but still re-evaluates
                            // visibility. A response whose data is null clears messageBoxData,
                            // which hides the button.
                            if (response != null) {
                                messageBoxData = response.getData();
                            }
                            updateNavAction();
                        }
                    });
        }

    }
}
