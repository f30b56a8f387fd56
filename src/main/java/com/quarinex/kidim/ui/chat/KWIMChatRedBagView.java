/*
 * Displays a red-bag chat bubble whose title, status text, icon and background image come from a
 * MessageConfig looked up by style id, and runs a two-step snatch flow when the content is tapped.
 * The first step calls snatchOrderMsg. It stores the returned status on the message body and
 * redraws, then either opens the order detail URL (status 1) or fetches the sender and shows a
 * KWIMRedBagTipDialog. The dialog's submit button leads through requestSenderInfo to
 * requestSnatch, which calls snatchOrder with the current user's name and avatar. body.status is
 * the state shared between the network callbacks and updateView. Failures surface as error toasts.
 */
package com.quarinex.kidim.ui.chat;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinex.component.function.net.KidException;
import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.redbag.dialog.KWIMRedBagTipDialog;
import com.quarinex.kidim.bi.redbag.event.KWIMRedBagStatusChangeEvent;
import com.quarinex.kidim.bi.redbag.module.response.KWIMSnatchOrderMsgResponse;
import com.quarinex.kidim.bi.redbag.module.response.KWIMSnatchOrderResponse;
import com.quarinex.kidim.msg.model.ChatRedBagMsgBody;

import app.chat.ChatSdk;

import app.chat.member.MemberNameHelper;

import app.chat.util.ImageLoadHelper;

import app.chat.util.UserCardHelper;

import app.config5.MessageConfig;

import app.device.ToastUtils;

import app.event.EventBusHelper;

import chat.adapter2.BaseChatAdapter;

import chat.api2.ChatApiClient;

import message.ChatMessage;

import order.context.OrderParams;

import order.context.OrderUserInfo;

import net.ApiClient;

import java.util.Map;

/**
 * Abstract base for the left and right red-bag bubbles. Subclasses supply the layout and template
 * and override isRightSide.
 */
public abstract class KWIMChatRedBagView extends ChatBubbleView {
    /**
     * Bubble background image, reloaded on each redraw according to side and status.
     */
    public ImageView bubbleView;
    public ImageView iconView;
    public TextView messageView;
    /**
     * Shows the config's status title for the current body.status, or stays empty when the config
     * has no entry for that status.
     */
    public TextView statusView;
    public TextView typeTitleView;

    public KWIMChatRedBagView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    public KWIMChatRedBagView(Context context) {
        super(context);
    }

    public KWIMChatRedBagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The default side when a subclass does not override it. updateView uses it to choose between
     * the right and left background URLs.
     */
    public boolean isRightSide() {
        return true;
    }

    /**
     * Empty override with no super call, so none of the base initLayout work runs for this view.
     */
    @Override
    public void initLayout() {
    }

    @Override
    public void initClickListeners() {
        super.initClickListeners();
    }

    @Override
    public void initViews(Context context, View view) {
        super.initViews(context, view);
        bubbleView = (ImageView) findViewById(R.id.bubbleIv);
        iconView = (ImageView) findViewById(R.id.iconIv);
        messageView = (TextView) findViewById(R.id.typeMessageTv);
        statusView = (TextView) findViewById(R.id.statusTitleTv);
        typeTitleView = (TextView) findViewById(R.id.typeTitleTv);
        // Runs after the lookups. The bubble look comes from bubbleView, whose image updateView
        // loads on each bind.
        clearContentBackground();
    }

    @Override
    public void onContentRightClick(View v) {
        requestSnatchMessage();
    }

    /**
     * First step of the snatch flow. It queries the order state for this red bag and decides
     * whether to open the detail page or show the tip dialog.
     */
    private void requestSnatchMessage() {
        final ChatRedBagMsgBody body = (ChatRedBagMsgBody) message.getChatMsgBody();
        // A positive styleId overrides type for the config lookup. For example, type 3 with
        // styleId 0 looks up 3, and type 3 with styleId 7 looks up 7.
        int styleId = body.type;
        if (body.styleId > 0) {
            styleId = body.styleId;
        }
        // May be null. Only the dialog branch checks it, so a missing config just means no dialog
        // appears.
        final MessageConfig config = MemberNameHelper.getMsgTypeConfig(styleId);
        ChatApiClient client = new ChatApiClient();
        OrderParams params = new OrderParams();
        // The thread and scene identify the conversation, the id and type identify the order, and
        // the current SDK user is the one asking.
        params.setBusinessKey(message.getThread());
        params.setOrderId(body.id);
        params.setOrderType("" + body.type);
        params.setSceneType(message.getSceneType());
        params.setUserId(ChatSdk.getInstance().getUserId());
        client.snatchOrderMsg(params, new ApiClient.HttpCallback<KWIMSnatchOrderMsgResponse>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(KWIMSnatchOrderMsgResponse response) {
                // A null response or a non-zero code is routed into onFail so that both end in the
                // same error toast.
                if (response == null) {
                    onFail(new KidException());
                } else if (response.getCode() != 0) {
                    onFail(new KidException(response.getMessage()));
                } else {
                    // Any exception from the chained getters, such as a missing content or result
                    // object, is wrapped with its cause and shown through onFail.
                    try {
                        // The status is written to the body before the redraw so updateView picks
                        // the matching status title and background. Passing true also posts a
                        // status-change event.
                        body.status = response.getContent().getResult().getOrderStatus();
                        refreshStatus(KWIMChatRedBagView.this, true);
                        // Status 1 goes straight to the order detail URL. Every other status leads
                        // to the tip dialog.
                        if (body.status == 1) {
                            String url = response.getContent().getResult().getOrderDetailUrl();
                            UserCardHelper.openUrl(activity, url);
                        } else {
                            // Looks up the red bag's sender, identified by the response's
                            // sendUserId, to put the sender's name and avatar into the dialog.
                            MemberNameHelper.fetchMemberInfo(message.getSceneType(), message.getThread(), response.getContent().getResult().getSendUserId(), new MemberNameHelper.UserInfoCallback() {
                                @Override
                                public void onUserInfo(MemberNameHelper.UserInfo2 user) {
                                    // The dialog is skipped silently when the user info, the
                                    // config or its alert style is missing.
                                    if (user == null) {
                                        return;
                                    }
                                    if (config == null) {
                                        return;
                                    }
                                    if (config.getAlert() == null) {
                                        return;
                                    }
                                    KWIMRedBagTipDialog.RedBagModel model = new KWIMRedBagTipDialog.RedBagModel();
                                    model.setTipTitle(response.getContent().getResult().getTipTitle());

                                    String mainTitle = response.getContent().getResult().getMainTitle();
                                    // Falls back to the message's own title only while status is
                                    // 0. For any other status, an empty server main title stays
                                    // empty.
                                    if (TextUtils.isEmpty(mainTitle)) {
                                        if (body.status == 0) {
                                            mainTitle = body.title;
                                        }
                                    }
                                    model.setFromName(user.getUserName());
                                    model.setHeadUrl(user.getHeadUrl());
                                    model.setMainTitle(mainTitle);
                                    model.setInvalidTitle(response.getContent().getResult().getInvalidTitle());
                                    model.setStatus(response.getContent().getResult().getOrderStatus());
                                    model.setType(body.type);
                                    model.setDetailUrl(response.getContent().getResult().getOrderDetailUrl());
                                    model.setBackground(config.getAlert().getBackground());
                                    model.setSubmitImageUrl(config.getAlert().getSubmitImageUrl());
                                    final KWIMRedBagTipDialog dialog = KWIMRedBagTipDialog.newInstance(model);
                                    dialog.setKwimRedBagTipDialogListener(new KWIMRedBagTipDialog.OnRedBagClickListener() {

                                        @Override
                                        public void onSubmit() {
                                            // Submitting from the dialog runs the second step,
                                            // which claims the red bag and updates this same
                                            // dialog and model.
                                            retrySnatch(KWIMChatRedBagView.this, dialog, model);
                                        }
                                    });
                                    // Shown with a null fragment tag through the activity's
                                    // support fragment manager.
                                    dialog.show(activity.getSupportFragmentManager(), null);
                                }
                            });
                        }
                    } catch (Throwable e) {
                        onFail(new KidException(e));
                    }
                }
            }

            @Override
            public void onFail(KidException e) {
                // Shared failure path for a null response, a non-zero code and parse errors.
                ToastUtils.showErrorToast(activity, e);
            }
        });

    }

    @Override
    public void bind(int position, ChatMessage chatMessage) {
        super.bind(position, chatMessage);
        // Redraws from the current body without posting a status-change event, because binding is
        // not a status change.
        updateView(false);
    }

    /**
     * Redraws the bubble from the config and body.status. Passing send as true first posts a
     * KWIMRedBagStatusChangeEvent for this message with 0.
     */
    private void updateView(boolean send) {
        if (send) {
            EventBusHelper.register(new KWIMRedBagStatusChangeEvent(message, 0));
        }
        ChatRedBagMsgBody body = (ChatRedBagMsgBody) message.getChatMsgBody();
        int styleId = body.type;
        if (body.styleId > 0) {
            styleId = body.styleId;
        }
        final MessageConfig config = MemberNameHelper.getMsgTypeConfig(styleId);
        // Texts are cleared first so a reused view shows no stale text when the config or its
        // message style is missing. The images are not reset in that case.
        typeTitleView.setText("");
        statusView.setText("");
        messageView.setText("");
        if (config != null && config.getMessage() != null) {
            MessageConfig.MessageStyle msg = config.getMessage();
            // Keys are status values as strings. For example, body.status 2 looks up "2", and a
            // missing key leaves statusView empty.
            Map status = msg.getStatustitle();
            String title = body.title;
            // An empty message title falls back to the config's default title.
            if (TextUtils.isEmpty(title)) {
                title = msg.getTitle();
            }
            messageView.setText(title);

            if (status.containsKey("" + body.status)) {
                title = (String) status.get("" + body.status);
                statusView.setText(title);
            }
            typeTitleView.setText(msg.getTypetitle());
            ImageLoadHelper.loadImage(iconView, msg.getIcon());
            String url = "";
            // Side and status pick one of four backgrounds. Status 0 uses the normal image and any
            // other status uses the disabled one. For example, a left bubble with status 1 loads
            // the left disabled URL.
            if (isRightSide() && body.status == 0) {
                url = msg.getBackgroundRightNormal();
            } else if (isRightSide() && body.status != 0) {
                url = msg.getBackgroundRightDisabled();
            } else if (!isRightSide() && body.status == 0) {
                url = msg.getBackgroundLeftNormal();
            } else if (!isRightSide() && body.status != 0) {
                url = msg.getBackgroundLeftDisabled();
            }
            ImageLoadHelper.loadImage(bubbleView, url);
        }
    }


    /**
     * Static entry used by the dialog's submit listener. It forwards to requestSenderInfo on the
     * given view.
     */
    public static void retrySnatch(KWIMChatRedBagView view, KWIMRedBagTipDialog dialog, KWIMRedBagTipDialog.RedBagModel model) {
        view.requestSenderInfo(dialog, model);
    }

    /**
     * Static entry that redraws the given view, optionally posting the status-change event.
     */
    public static void refreshStatus(KWIMChatRedBagView view, boolean send) {
        view.updateView(send);
    }

    /**
     * Fetches member info for the current user, not the sender, and passes it, possibly null, to
     * requestSnatch.
     */
    private void requestSenderInfo(final KWIMRedBagTipDialog dialog, final KWIMRedBagTipDialog.RedBagModel model) {

        MemberNameHelper.fetchMemberInfo(message.getSceneType(), message.getThread(), ChatSdk.getInstance().getUserId(), new MemberNameHelper.UserInfoCallback() {

            @Override
            public void onUserInfo(MemberNameHelper.UserInfo2 userInfo) {
                requestSnatchWithSender(KWIMChatRedBagView.this, dialog, model, userInfo);
            }
        });

    }

    public static void requestSnatchWithSender(KWIMChatRedBagView view, KWIMRedBagTipDialog dialog, KWIMRedBagTipDialog.RedBagModel model, MemberNameHelper.UserInfo2 info) {
        view.requestSnatch(dialog, model, info);
    }

    /**
     * Second step of the snatch flow. It claims the red bag and updates the body, the bubble and
     * the dialog from the result.
     */
    private void requestSnatch(final KWIMRedBagTipDialog dialog, final KWIMRedBagTipDialog.RedBagModel model, MemberNameHelper.UserInfo2 userInfo) {
        final ChatRedBagMsgBody body = (ChatRedBagMsgBody) message.getChatMsgBody();
        ChatApiClient client = new ChatApiClient();
        OrderUserInfo info = new OrderUserInfo();
        info.setBusinessKey(message.getThread());
        info.setOrderId(body.id);
        info.setOrderType("" + body.type);
        info.setSceneType(message.getSceneType());
        info.setUserId(ChatSdk.getInstance().getUserId());
        // Without user info, the request goes out with no user name or avatar.
        if (userInfo != null) {
            info.setUserName(userInfo.getUserName());
            info.setUserAvatar(userInfo.getHeadUrl());
        }
        client.snatchOrder(info, new ApiClient.HttpCallback<KWIMSnatchOrderResponse>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(KWIMSnatchOrderResponse response) {
                if (response == null) {
                    onFail(new KidException());
                } else if (response.getCode() != 0) {
                    onFail(new KidException(response.getMessage()));
                } else {
                    try {
                        int status = response.getContent().getResult().getOrderStatus();
                        // Status 5 only toasts the server message. The body, the bubble and the
                        // dialog are left as they were.
                        if (status == 5) {
                            ToastUtils.showErrorToast(activity, new KidException(response.getMessage()));
                        } else if (status == 1) {
                            body.status = status;
                            refreshStatus(KWIMChatRedBagView.this, true);
                            String url = response.getContent().getResult().getOrderDetailUrl();
                            UserCardHelper.openUrl(activity, url);
                            dialog.dismissAllowingStateLoss();
                        } else {
                            // Any other status updates the body and the bubble, then refreshes the
                            // open dialog in place from the new tip, main and invalid titles.
                            body.status = status;
                            refreshStatus(KWIMChatRedBagView.this, true);
                            model.setStatus(status);
                            model.setTipTitle(response.getContent().getResult().getTipTitle());
                            model.setMainTitle(response.getContent().getResult().getMainTitle());
                            model.setInvalidTitle(response.getContent().getResult().getInvalidTitle());
                            dialog.bindRedBag(model);
                        }
                    } catch (Throwable e) {
                        // Unlike the first step, a parse error here is reported as a generic
                        // KidException without its cause.
                        onFail(new KidException());
                    }
                }
            }

            @Override
            public void onFail(KidException e) {
                ToastUtils.showErrorToast(activity, e);
            }
        });
    }


}
