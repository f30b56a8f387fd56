/*
 * Abstract base for one message row in a chat list. initViews inflates a left or right template
 * into this vertical layout, puts the subclass's own layout into the inner content container, and
 * looks up the shared header, status, source and robot-button views. bind then resizes the avatar
 * area, notifies the adapter's callback, and fills in user labels and avatar according to the
 * adapter's target type. It also sets the send/read status, the source line and the robot buttons.
 * Click, long-click and checkbox listeners route taps to user cards, a resend dialog, a popup menu
 * or multi-select state stored on the message and adapter. collectPreviewImages builds a gallery
 * from every picture and video row.
 */
package com.quarinex.kidim.ui.chat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.model.ChatPicMsgBody;
import com.quarinex.kidim.msg.model.ChatTextMsgBody;
import com.quarinex.kidim.msg.model.ChatVideoMsgBody;
import com.quarinex.kidim.ui.event.KWMultipeModeChangeEvent;
import com.quarinex.kwmodelvideoandimage.model.ProductImageOrVideoModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.quarinex.shell.AppContext;
import chat.adapter2.BaseChatAdapter;
import chat.adapter2.ChatActionListener;
import chat.adapter2.ChatContract;
import chat.adapter2.ChatTargetType;
import app.app.info.ConfigAccessor;
import app.chat.util.AlbumHelper;
import app.chat.util.ImageLoadHelper;
import app.chat.util.UserCardHelper;
import app.chat.api.ChatListView;
import chatmodel.ForwardMessage;
import app.chat.store.ChatUser;
import app.user.ChatEvent;
import app.chat.ChatSdk;
import app.chat.UserInfoLoader;
import app.device.ChatUtils;
import app.device.SpanHelper;
import app.device.ToastUtils;
import app.config5.ReadSceneConfig;
import app.config5.UserListConfig;
import app.event.EventBusHelper;
import message.ChatMessage;
import chat.support.ImageLoadListener;
import image.ImageSize;
import logging.Logger;
import popup.PopupMenu;
import ui.StyledTitle;
import request.ChatUserRequest;
import app.chat.session2.MessageRequestFactory;
import app.chat.users.UserHelper;
import userinfo.SimpleUserInfo;

/**
 * Subclasses supply the message-specific layout through getLayoutId, the long-press menu through
 * getMenuItems, and copying through copyContent. The inherited message, adapter, activity and
 * position fields are read throughout, so bind has to run before any of the update methods.
 */
public abstract class ChatBubbleView extends ChatView implements ChatActionListener {

    /**
     * Filled by initViews from the inflated template. A template may lack some of these ids, which
     * is why checkBox, statusLayout, readStatusView, identityView and goldCrownView are
     * null-checked before use.
     */
    public ImageView avatarView;
    public TextView nameView;
    public TextView identityView;
    public ImageView goldCrownView;
    public View statusLayout;
    public TextView statusTextView;
    public TextView readStatusView;
    public ProgressBar progressBar;
    public ImageView statusIconView;
    public ImageView sourceImageView;
    public TextView sourceTextView;
    public TextView actionHintView;
    public View sourceLayout;
    public View contentTopContainer;
    public ImageView askHelpTypeView;

    /**
     * Multi-select box. updateCheckState sets its visibility and checked state from the message's
     * bubble check mode, and its listener writes the mode and selection order back to the message.
     */
    public CheckBox checkBox;

    public ChatBubbleView(Context context) {
        super(context);
    }

    public ChatBubbleView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    public ChatBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The avatar size and visibility are captured once per view instance, on the first bind with a
     * message. A row that was collapsed for scene "17" can then be restored when the recycled view
     * shows another message.
     */
    public View avatarLayout;
    private boolean avatarSizeSaved;
    private int avatarLayoutWidth;
    private int avatarLayoutHeight;
    private int avatarLayoutVisibility;
    public View topSpaceView;

    /**
     * Robot feedback controls and labels, handed to ChatUtils.bindRobotButtons together with the
     * message on every bind.
     */
    public View commentView;
    public View praiseView;
    public View discontentView;
    public View toManView;
    public TextView bottomTextView;
    public TextView yesTextView;
    public TextView noTextView;

    /**
     * 获取默认左边模板VIEW的布局，子类可重新定义布局文件
     */
    public int getDefaultLeftTemplateLayoutId() {
        return R.layout.chat_left_template;
    }

    /**
     * 获取默认右边模板VIEW的布局，子类可重新定义布局文件
     */
    public int getDefaultRightTemplateLayoutId() {
        return R.layout.chat_right_template;
    }

    @Override
    public void initLayout() {

    }

    /**
     * Mode 0 hides the box. A text message qualifies for a visible box. A picture message
     * qualifies only when the configured max image selection count is positive and the send status
     * is neither 0 nor 2, the states for which updateSendStatus shows a progress bar or the status
     * icon. Any other body gets INVISIBLE, which keeps the row's space. Example: picture, max
     * count 9, status 1, mode 2 gives a visible, checked box. With max count 0 and mode 2, the box
     * is invisible and unchecked.
     */
    private void updateCheckState(){
        if (checkBox == null){
            return;
        }
        if (message == null || message.getChatMsgBody() == null){
            checkBox.setVisibility(View.GONE);
            return;
        }

        // 不是多选模式
        if (message.getBubbleCheckMode() == 0) {
            checkBox.setVisibility(View.GONE);
            return;
        }
        else {

            boolean showCheckBox = false;
            if (message.getChatMsgBody() instanceof ChatTextMsgBody || (message.getChatMsgBody() instanceof ChatPicMsgBody && ConfigAccessor.getMaxImgSelectCount() > 0 && message.getMsgSendStatus() != 2 && message.getMsgSendStatus() != 0)){
                showCheckBox = true;
            }

            if (message.getChatMsgBody() instanceof ChatTextMsgBody){
                String content = ((ChatTextMsgBody) message.getChatMsgBody()).message;

                // Empty or special text hides the box and returns before the checked state is
                // touched, so such a message keeps whatever mode it already has.
                if (TextUtils.isEmpty(content) || SpanHelper.isSpecialText(content)){
                    checkBox.setVisibility(View.INVISIBLE);
                    return;
                }
            }

            checkBox.setVisibility(showCheckBox ? View.VISIBLE : View.INVISIBLE);

            // setChecked notifies the listener from initClickListeners only when the state really
            // changes. Unchecking here therefore also resets the message to mode 1 and order index
            // 0, while re-checking a mode-2 message returns early in that listener.
            if (message.getBubbleCheckMode() == 1){
                checkBox.setChecked(false);
            }
            else if (message.getBubbleCheckMode() == 2){
                checkBox.setChecked(showCheckBox);
            }
        }
    }

    @Override
    public void initViews(Context context, View root) {

        View content = null;

        LayoutInflater inflater = LayoutInflater.from(context);
        // The template's children, such as the time line and the message row, stack vertically
        // inside this view.
        setOrientation(LinearLayout.VERTICAL);
        content = inflater.inflate(getTemplateLayoutId(), this);

        contentContainer = (ViewGroup) content.findViewById(R.id.chat_layout_content_real_container);

        // 将子类的VIEW填满到数据内容容器中
        inflater.inflate(getLayoutId(), contentContainer);

        // Every lookup below returns null when the current template does not define that id.
        topSpaceView = content.findViewById(R.id.aiTopSpaceView);
        timeContainer = content.findViewById(R.id.chat_time_line_layout);
        timeView = (TextView) content.findViewById(R.id.chat_tv_timeline);

        avatarView = (ImageView) content.findViewById(R.id.chat_img_avatar);
        nameView = (TextView) content.findViewById(R.id.chat_name);
        identityView = (TextView) content.findViewById(R.id.chat_identity);
        statusLayout = content.findViewById(R.id.chat_layout_status);
        statusTextView = (TextView) content.findViewById(R.id.chat_tv_status);
        readStatusView = (TextView) content.findViewById(R.id.chat_read_status);

        checkBox = (CheckBox)content.findViewById(R.id.chatItemCk);

        progressBar = (ProgressBar) content.findViewById(R.id.chat_progressbar);
        statusIconView = (ImageView) content.findViewById(R.id.chat_img_status);
        sourceLayout = content.findViewById(R.id.chat_source_layout);
        sourceImageView = (ImageView) content.findViewById(R.id.chat_img_source);
        sourceTextView = (TextView) content.findViewById(R.id.chat_tv_source);
        actionHintView = (TextView) content.findViewById(R.id.chat_tv_action_hint);
        avatarLayout = content.findViewById(R.id.chat_avatar_layout);

        contentTopContainer = content.findViewById(R.id.chat_content_top_container);
        askHelpTypeView = (ImageView) content.findViewById(R.id.iv_chat_ask_help_type);

        commentView = content.findViewById(R.id.commentView);
        praiseView = content.findViewById(R.id.ivPraise);
        discontentView = content.findViewById(R.id.ivDiscontent);
        toManView = content.findViewById(R.id.ivToMan);
        bottomTextView = (TextView) content.findViewById(R.id.bottomTv);
        yesTextView = (TextView) content.findViewById(R.id.imyesTv);
        noTextView = (TextView) content.findViewById(R.id.imnoTv);
        goldCrownView = (ImageView) content.findViewById(R.id.iv_im_black_gold_crown);
    }

    @Override
    public void initClickListeners() {
        // The superclass listeners are installed first; this method only adds the row-specific
        // ones.
        super.initClickListeners();

        if (checkBox != null){
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // A mode-2 message being re-checked during binding must not consume a new
                    // order index.
                    if (isChecked && message.getBubbleCheckMode() == 2){
                        return;
                    }
                    if (isChecked){
                        // 增加顺序值，并判断数量是否超过上限
                        message.setkwBubbleCheckOrderIndex(adapter.getmCheckOrderIndex() + 1);
                        adapter.setmCheckOrderIndex(adapter.getmCheckOrderIndex() + 1);
                        message.setkwBubbleCheckMode(2);


                        // 超过上限则取消选中
                        if (adapter.isCheckLimitExceeded()){
                            checkBox.setChecked(false);
                            ToastUtils.showMessage(activity, String.format(activity.getString(R.string.im_selpic_toomore),  ConfigAccessor.getMaxImgSelectCount() + ""));
                            return;
                        }
                    }
                    else{
                        message.setkwBubbleCheckOrderIndex(0);
                        message.setkwBubbleCheckMode(1);
                    }
                }
            });
        }

        // The tap is handled only while the callback's isLoading() reports true. MALL resolves the
        // user synchronously, with no listener, and opens a user card. KFB hands the message to
        // the callback. GROUPCHAT loads the user asynchronously. Other target types do nothing.
        avatarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!adapter.getChatViewCallback().isLoading()) {
                    return;
                }
                if(adapter.getTargetType() == ChatTargetType.MALL){
                    String userId = getUserId();
                    // The last argument is true for channel-1 messages, the same test isSingleChat
                    // uses.
                    ChatUserRequest param = MessageRequestFactory.createQueryParam(userId, message.getSceneType(), message.getThread(), message.getMsgChannel() == 1);
                    // User type, employee code and contact type come from the looked-up user when
                    // there is one. Otherwise the message's user type and empty strings are used.
                    ChatUser userInfo2 = (ChatUser) adapter.getChatManager().getUserInfoLoader().getUserByRequest(param, null, false);
                    UserCardHelper.openUserCardWithTypeAndParams(getContext(), userId, userInfo2 != null ? userInfo2.getUserType() : message.getUserType(), userInfo2 != null ? userInfo2.getEmpCode() : "", userInfo2 != null ? userInfo2.getContactUserType() : "");
                }else if(adapter.getTargetType() == ChatTargetType.KFB){
                    adapter.getChatViewCallback().onItemClick(message);
                }else if(adapter.getTargetType() == ChatTargetType.GROUPCHAT){
                    String userId = getUserId();
                    ChatUserRequest param = MessageRequestFactory.createQueryParam(userId, message.getSceneType(), message.getThread(), message.getMsgChannel() == 1);
                    // The request is cached through UserHelper before the asynchronous load is
                    // started.
                    UserHelper.cacheUser(param);
                    adapter.getChatManager().getUserInfoLoader().getUserByRequest(param, new UserInfoLoader.LoadListener() {
                        @Override
                        public void onUserLoaded(ChatEvent event) {
                            ChatUser data = (ChatUser) event;
                            app.config5.GroupRobotUserAvatar groupUserInfo = UserHelper.findUserByUid(data.getUserId());
                            // When the group-robot list has an entry for this user id and the
                            // context is an Activity, that entry's link is opened instead of the
                            // user card.
                            if(groupUserInfo != null && getContext() instanceof Activity){
                                UserCardHelper.openUrl((Activity)getContext(), groupUserInfo.getLink());
                            }else {
                                UserCardHelper.openUserCardWithTypeAndParams(getContext(), userId, data != null ? data.getUserType() : message.getUserType(), data != null ? data.getEmpCode() : "", data != null ? data.getContactUserType() : "");
                            }
                        }

                        @Override
                        public void onComplete3() {

                        }
                    }, false);
                }
            }
        });

        // A long press reloads the user and asks a ChatListView callback to update the item with
        // the user and the single-chat flag. Returning true consumes the press, so no normal click
        // follows.
        avatarLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ChatUserRequest param = MessageRequestFactory.createQueryParam(getUserId(), message.getSceneType(), message.getThread(), message.getMsgChannel() == 1);
                adapter.getChatManager().getUserInfoLoader().getUserByRequest(param, new UserInfoLoader.LoadListener() {

                    @Override
                    public void onUserLoaded(ChatEvent event) {
                        ChatUser data = (ChatUser) event;
                        if (adapter.getChatViewCallback() instanceof ChatListView){
                            ((ChatListView) adapter.getChatViewCallback()).updateItem(data, isSingleChat());
                        }
                    }

                    @Override
                    public void onComplete3() {

                    }
                }, false);
                return true;
            }
        });

        // The status area is tappable only when the template contains it. Tapping it offers to
        // resend.
        if (statusLayout != null) {
            statusLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showResendDialog();
                }
            });
        }

        // A tap on the source line is forwarded to the callback's onItemLongClick with this
        // message.
        sourceLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                adapter.getChatViewCallback().onItemLongClick(message);
            }
        });
    }

    /**
     * For channel 0 the callback's target id is used, falling back to the message's target user id
     * when that id is empty. Every other channel uses the chat manager's own user id. Example:
     * channel 0 with an empty target id returns message.getTargetUserID().
     */
    public String getUserId() {
        if (message.getMsgChannel() == 0) {
            String identityKey = adapter.getChatViewCallback().getTargetId();
            return TextUtils.isEmpty(identityKey) ? message.getTargetUserID() : identityKey;
        } else {
            return adapter.getChatManager().getUserId();
        }
    }

    /**
     * The name, identity and crown row is shown only when the callback's chat type is 2 and the
     * message is on channel 0. Every other combination hides the whole top container.
     */
    private void bindUserLabels(String userId, ChatUser userInfo) {
        String whosay = null;
        if (adapter.getChatViewCallback().getChatType() == 2) {
            if (message.getMsgChannel() == 0) {
                contentTopContainer.setVisibility(View.VISIBLE);
                if (userInfo != null) {
                    whosay = userInfo.getShowName();
                } else {
                    whosay = message.getWhoSay();
                }
                // The name comes from the looked-up user's show name, then the message's whoSay,
                // and finally "用户" followed by the user id.
                nameView.setText(TextUtils.isEmpty(whosay) ? "用户" + userId : whosay);

                if (identityView != null) {
                    // The callback returns either the marker string
                    // "im_group_chat_setting_user_identity" or literal text. The marker means the
                    // user's own identity is shown on the grey rounded background, or the label is
                    // hidden when there is none. Literal text is shown as-is, and hidden when
                    // empty.
                    String identity = adapter.getChatViewCallback().getLocalPath(userId);
                    if(TextUtils.equals(identity,"im_group_chat_setting_user_identity")){
                        if(userInfo == null || TextUtils.isEmpty(userInfo.getUserIdentity())){
                            identityView.setVisibility(View.GONE);
                        }
                        else{// 显示文本
                            identityView.setVisibility(View.VISIBLE);
                            identityView.setText(userInfo.getUserIdentity());
                            identityView.setBackgroundResource(R.drawable.im_bg_rect_corner_ccc);
                        }
                    }
                    else{ // 传递的就是text内容
                        identityView.setVisibility(!TextUtils.isEmpty(identity) ? View.VISIBLE : View.GONE);
                        identityView.setText(identity);
                    }
                }

                if (goldCrownView != null) {
                    // The crown appears only when member level is "4" and contact user type is
                    // "3", and never without a looked-up user.
                    goldCrownView.setVisibility(userInfo != null && TextUtils.equals(userInfo.getMemberLevel(), "4") && TextUtils.equals(userInfo.getContactUserType(), "3") ? View.VISIBLE : View.GONE);
                }

            } else {
                contentTopContainer.setVisibility(View.GONE);
            }
        } else {
            contentTopContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The source text comes from the callback's getItemKey and the line is hidden when that text
     * is empty. The icon and action hint are always hidden here, so a later bind or onAttach
     * replaces anything showSourceInfo displayed.
     */
    private void updateSourceInfo() {
        String sourceText = adapter.getChatViewCallback().getItemKey(message);
        if (TextUtils.isEmpty(sourceText)) {
            sourceLayout.setVisibility(View.GONE);
        }
        else {
            sourceLayout.setVisibility(View.VISIBLE);
            sourceTextView.setText(sourceText);
        }
        sourceImageView.setVisibility(View.GONE);
        actionHintView.setVisibility(View.GONE);
    }

    public void refreshSourceInfo() {
        updateSourceInfo();
    }

    /**
     * The line is hidden only when both icon and text are empty. The icon view is shown only for a
     * non-empty URL, while the loader is still called with whatever URL was passed.
     */
    public void showSourceInfo(String iconUrl, String sourceText) {
        if (TextUtils.isEmpty(iconUrl) && TextUtils.isEmpty(sourceText)) {
            sourceLayout.setVisibility(View.GONE);
        }
        else {
            sourceLayout.setVisibility(View.VISIBLE);
            sourceTextView.setText(sourceText);
            sourceImageView.setVisibility(TextUtils.isEmpty(iconUrl) ? View.GONE : View.VISIBLE);
            ImageLoadHelper.loadImageWithCallback(sourceImageView, iconUrl, ImageSize.SMALL, 8, null);
        }
    }

    /**
     * Called from updateSendStatus for a channel-1 message with send status 1. The label stays
     * hidden unless the message's scene type is in the configured read-scene list. In that case
     * statusLayout is made visible, overriding the INVISIBLE just set by the caller.
     */
    private void updateReadStatus() {
        if (readStatusView == null) {
            return;
        }
        readStatusView.setVisibility(View.GONE);
        if(getContext() == null){
            return;
        }
        if (message == null || message.getMsgChannel() != 1 || message.getMsgSendStatus() != 1) {
            return;
        }
        ReadSceneConfig readSceneConfig = ConfigAccessor.getMessageStatusConfig();
        if(readSceneConfig != null && readSceneConfig.getReadSceneList() != null && readSceneConfig.getReadSceneList().contains(message.getSceneType())){
            readStatusView.setVisibility(View.VISIBLE);
            statusLayout.setVisibility(View.VISIBLE);
        }else{
            return;
        }
        // Read value 0 shows the unread string and 1 the read string. Any other value leaves the
        // text from the previous binding.
        if (message.getRead() == 0) {
            readStatusView.setText(getContext().getString(R.string.im_unread));
        } else if (message.getRead() == 1) {
            readStatusView.setText(getContext().getString(R.string.im_readed));
        }
    }

    /**
     * Forwards to the private label binder. The group-chat load callback in setUserInfo goes
     * through this helper.
     */
    public static void bindUserLabelsStatic(ChatBubbleView chatBubbleView, String userId, ChatUser data) {
        chatBubbleView.bindUserLabels(userId, data);
    }

    /**
     * Forwards to the private avatar binder for the same callback.
     */
    public static void bindAvatarStatic(ChatBubbleView chatBubbleView, ChatUser data) {
        chatBubbleView.setAvatar(data);
    }

    /*
     * 1、只对KTalk客服sceneType:10，msgChannel为0的消息有效
     * 2、根据fromuid去找是否有自定义头像，如果有，则替换
     * 3、如果没有则取传入的头像数据
     */
    private String resolveKtalkAvatar(ChatMessage chatMessage, String chatHeadUrl) {
        if (chatMessage == null) {
            return chatHeadUrl;
        }
        if (!TextUtils.equals(chatMessage.getSceneType(), "10")) {
            return chatHeadUrl;
        }
        if (chatMessage.getMsgChannel() != 0) {
            return chatHeadUrl;
        }
        String userId = chatMessage.getFromUserID();
        if (TextUtils.isEmpty(chatMessage.getFromUserID())) {
            return chatHeadUrl;
        }
        UserListConfig config = ConfigAccessor.getUserinfoConfig();
        if (config == null) {
            return chatHeadUrl;
        }
        List<UserListConfig.KtalkUserAvatar> dataList = config.getKtalkUserAvatarList();
        if (dataList == null) {
            return chatHeadUrl;
        }
        //找到了自定义头像数据
        for (UserListConfig.KtalkUserAvatar data : dataList) {
            if (data == null) {
                continue;
            }
            if (!TextUtils.equals(data.getUid(), userId)) {
                continue;
            }
            String avatar = data.getAvatar();
            if (!TextUtils.isEmpty(avatar) && avatar.startsWith("http")) {
                return avatar;
            }
        }
        return chatHeadUrl;
    }

    /**
     * Precedence, lowest to highest: the message avatar, the user's head URL, the callback's
     * avatar for non-single chats, the configured Ktalk avatar, and the group-robot avatar. The
     * robot avatar applies only for chat type 2 with a looked-up user.
     */
    private void setAvatar(ChatUser data) {
        String chatHeadUrl = null;
        if (!isSingleChat()) {
            chatHeadUrl = adapter.getChatViewCallback().getSingleChatAvatar();
        }
        if (TextUtils.isEmpty(chatHeadUrl)) {
            chatHeadUrl = message.getAvatarUrl();
            if (data != null && !TextUtils.isEmpty(data.getHeadUrl())) {
                chatHeadUrl = data.getHeadUrl();
            }
        }
        // The circle placeholder is shown while loading starts, on failure, and when loading
        // completes with a null bitmap, so a recycled row never keeps the previous user's picture.
        ImageLoadListener imageLoadListener = new ImageLoadListener() {
            @Override
            public void onLoadingFailed(String imageUrl, View arg1) {
                avatarView.setImageResource(R.drawable.im_head_logo_circle);
            }

            @Override
            public void onLoadingComplete(String arg0, View arg1, Bitmap bitmap) {
                if (bitmap == null) {
                    avatarView.setImageResource(R.drawable.im_head_logo_circle);
                }
            }

            @Override
            public void onLoadingStarted(String arg0, View arg1) {
                avatarView.setImageResource(R.drawable.im_head_logo_circle);
            }
        };

        //查看是否是KTALK客服
        chatHeadUrl = resolveKtalkAvatar(message, chatHeadUrl);
        //查看集团聊天的用户信息，如果有头像的话，则适用这个
        if (adapter.getChatViewCallback().getChatType() == 2 && data != null) {
            app.config5.GroupRobotUserAvatar groupUserInfo = UserHelper.findUserByUid(data.getUserId());
            if (groupUserInfo != null && !TextUtils.isEmpty(groupUserInfo.getAvatar())) {
                chatHeadUrl = groupUserInfo.getAvatar();
            }
        }
        ImageLoadHelper.loadImageWithCallback(avatarView, chatHeadUrl, ImageSize.SMALL, 0, imageLoadListener);
    }

    @Override
    public void bind(int position, ChatMessage message) {
        super.bind(position, message);
        if (message != null) {
            try {
                if (avatarLayout != null && !avatarSizeSaved) {
                    avatarLayoutWidth = avatarLayout.getLayoutParams().width;
                    avatarLayoutHeight = avatarLayout.getLayoutParams().height;
                    avatarLayoutVisibility = avatarLayout.getVisibility();
                    avatarSizeSaved = true;
                }
                // Scene "17" collapses the avatar area to 0×0 and makes it invisible. Any other
                // scene restores the saved size and visibility and requests a new layout.
                if ("17".equals(message.getSceneType()) && avatarLayout != null) {
                    avatarLayout.getLayoutParams().width = 0;
                    avatarLayout.getLayoutParams().height = 0;
                    avatarLayout.setVisibility(View.INVISIBLE);
                } else if (avatarLayout != null && avatarSizeSaved) {
                    avatarLayout.getLayoutParams().width = avatarLayoutWidth;
                    avatarLayout.getLayoutParams().height = avatarLayoutHeight;
                    avatarLayout.setVisibility(avatarLayoutVisibility);
                    avatarLayout.requestLayout();
                }
            } catch (Throwable ignored) {
            }
        }
        // Order: the callback sees the bound container first, then user info, send status, the
        // source line and the robot buttons are refreshed.
        notifyMessageBound();
        setUserInfo(true);
        updateSendStatus();
        refreshSourceInfo();
        ChatUtils.bindRobotButtons(activity, commentView, praiseView, discontentView, toManView, yesTextView, noTextView, message);
    }

    /**
     *
     * 由于多选模式下,checkbox有可能根据后台返回的内容而隐藏,所以这个信息在此方法中设置
     */
    public void setUserInfo(boolean setTag) {

        // Captured as final so the asynchronous listener binds the labels for the id that was
        // current when the request was made.
        final String userId = getUserId();
        if(adapter.getTargetType() == ChatTargetType.MALL){
            ChatUserRequest param = MessageRequestFactory.createQueryParam(userId, message.getSceneType(), message.getThread(), message.getMsgChannel() == 1);
            ChatUser userInfo2 = (ChatUser) adapter.getChatManager().getUserInfoLoader().getUserByRequest(param, null, false);
            bindUserLabels(userId, userInfo2);
            setAvatar(userInfo2);
        }else if(adapter.getTargetType() == ChatTargetType.KFB){
            ChatUser userInfo2 = null;
            if(message.getMsgChannel() != 0){
                userInfo2 = new SimpleUserInfo();
                userInfo2.setHeadUrl(ChatSdk.getInstance().getChatParams().getKfParamCallBack().getUserAvatar());
            }
            bindUserLabels(userId, userInfo2);
            setAvatar(userInfo2);
        }else if(adapter.getTargetType() == ChatTargetType.GROUPCHAT) {  // 集团聊天

            // 多选的内容需要调用相同的界面否则无法删除View的状态。
            updateCheckState();

            ChatUserRequest param = MessageRequestFactory.createQueryParam(userId, message.getSceneType(), message.getThread(), message.getMsgChannel() == 1);
            adapter.getChatManager().getUserInfoLoader().getUserByRequest(param, new UserInfoLoader.LoadListener() {

                @Override
                public void onUserLoaded(ChatEvent event) {
                    ChatUser data = (ChatUser) event;
                    // 集团聊天
                    bindUserLabelsStatic(ChatBubbleView.this, userId, data);
                    bindAvatarStatic(ChatBubbleView.this, data);
                }

                @Override
                public void onComplete3() {

                }
            }, false);
        }
    }

    public void copyContent() {

    }

    /**
     * Drops the content container's background, leaving the bubble unpainted behind the subclass
     * view.
     */
    public void clearContentBackground() {
        contentContainer.setBackgroundDrawable(null);
    }

    /**
     * Passes the message and its content container to the callback's onItemView.
     */
    public void notifyMessageBound() {
        adapter.getChatViewCallback().onItemView(message, contentContainer);
    }

    /**
     * Only channel-1 messages show a send state. On that path statusIconView, statusTextView,
     * progressBar and statusLayout are used without null checks, so templates for those rows need
     * all of them. Status 0 shows the progress bar, 2 the status icon, and 1 hides everything
     * before updateReadStatus runs. Any other value makes the area INVISIBLE, which keeps its
     * space in the row.
     */
    public void updateSendStatus() {
        if (message.getMsgChannel() == 1) {
            if (readStatusView != null) {
                readStatusView.setVisibility(View.GONE);
            }
            if (message.getMsgSendStatus() == 0) {
                statusIconView.setVisibility(View.GONE);
                statusTextView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                statusLayout.setVisibility(View.VISIBLE);

            } else if (message.getMsgSendStatus() == 2) {
                statusIconView.setImageResource(R.drawable.im_send_status_icon);
                statusIconView.setVisibility(View.VISIBLE);
                statusTextView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                statusLayout.setVisibility(View.VISIBLE);

            } else if (message.getMsgSendStatus() == 1) {
                statusIconView.setVisibility(View.GONE);
                statusTextView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                statusLayout.setVisibility(View.INVISIBLE);
                updateReadStatus();
            } else {
                statusLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            if (statusLayout != null) {
                statusLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onAttach() {
        // Re-applies the callback's source text whenever the view is attached.
        refreshSourceInfo();
    }

    @Override
    public void onDetach() {
        // Re-runs the send-status display when the view is detached.
        updateSendStatus();
    }

    @Override
    public void onClear() {
        // Rebinds user labels and avatar from the current message.
        setUserInfo(false);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    private void onCopyKtalk() {

    }

    /**
     * Passes this view's adapter position to the callback's setUnreadCount.
     */
    public void deleteMessage() {
        adapter.getChatViewCallback().setUnreadCount(position);
    }

    /**
     * A null or empty array means no popup is shown, though the long press is still consumed.
     */
    public String[] getMenuItems() {
        return null;
    }

    /**
     * The popup is anchored at the horizontal centre of the pressed view and never above the top
     * of the conversation root. Example: target at (100, 40), width 200, root top at 120 gives an
     * anchor of (200, 120). The location array is reused for the root's position.
     */
    @Override
    public boolean onContentLongClick(View target) {
        String[] items = getMenuItems();
        if (items == null || items.length == 0) {
            return true;
        }
        int[] location = new int[2];
        target.getLocationOnScreen(location);
        float x = location[0];
        float y = location[1];

        adapter.getConversionRoot().getLocationOnScreen(location);
        y = Math.max(y, location[1]);

        List<StyledTitle> titles = new ArrayList<StyledTitle>();
        for (String item : items) {
            titles.add(new StyledTitle(item));
        }

        new PopupMenu.Builder(getContext(), adapter.getConversionRoot(), (int) x + target.getWidth() / 2, (int) y)
                .setItems(titles)
                .setOnItemClickListener(new PopupMenu.OnItemClickListener() {

                    @Override
                    public void onItemClick(String itemText, int pos) {
                        onMenuItemClick(itemText, pos);
                    }

                    @Override
                    public void dismiss() {

                    }
                }).show();

        return true;
    }

    /**
     * Actions are matched on the displayed item text, so getMenuItems must return exactly these
     * strings for them to take effect. Any other text does nothing.
     */
    public void onMenuItemClick(String itemText, int pos) {
        if ("复制".equals(itemText)) {
            copyContent();
            // For the KTALK business type, the Ktalk-specific copy step runs after the normal
            // copy.
            if (adapter.getChatViewCallback().getChatBusinessType() == ChatContract.ChatBusinessType.KTALK) {
                onCopyKtalk();
            }
        } else if ("删除".equals(itemText)) {
            deleteMessage();
        } else if ("多选".equals(itemText)) {
            if (adapter != null) {
                // 进入批量选择模式
                adapter.enterCheckMode();
                // The adapter enters check mode and a multi-select change event is passed to
                // EventBusHelper.register.
                EventBusHelper.register(new KWMultipeModeChangeEvent(0,true));
            }
        }
        else if ("转发".equals(itemText)) {

            // Only the content and its content type are forwarded. Nothing happens when the app
            // context or its forward helper is absent.
            ForwardMessage forwardMessage = new ForwardMessage();
            forwardMessage.setMsgContent(message.getMsgContent());
            forwardMessage.setMsgContentType(message.getContentType());
            if(AppContext.getInstance() != null && AppContext.getInstance().getForwardHelper() != null){
                AppContext.getInstance().getForwardHelper().forwardMessage(activity, forwardMessage);
            }
        }

    }

    /**
     * True exactly for channel 1. getUserId, updateSendStatus and setAvatar split their behaviour
     * on this same channel value.
     */
    public boolean isSingleChat() {
        return message.getMsgChannel() == 1;
    }


    /**
     * Walks every adapter item in order, turning video bodies into type-1 entries and picture
     * bodies into type-0 entries. The start index is the position in that list of the item whose
     * id matches the given message, and stays 0 when none matches. Example: items [text, pic A,
     * video B, pic C] with C tapped give the list [A, B, C] and index 2.
     */
    public void collectPreviewImages(ChatMessage message){
        int count = adapter.getCount();
        int pos = 0;
        ArrayList<ProductImageOrVideoModel> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ChatMessage im = adapter.getItem(i);
            if (im.getChatMsgBody() instanceof ChatVideoMsgBody) {
                ProductImageOrVideoModel model = new ProductImageOrVideoModel();
                model.setType(1);
                ChatVideoMsgBody videoMsgBody = (ChatVideoMsgBody)im.getChatMsgBody();
                String imageUrl = videoMsgBody.getFilePath();
                // A null path becomes an empty path, which never exists, so no absolute path is
                // substituted.
                File file = new File(imageUrl == null ? "" : imageUrl);
                if (file.exists()) {
                    imageUrl = file.getAbsolutePath();
                }
                Logger.debug("fffffffffff:"+imageUrl);
                String webUrl = videoMsgBody.getWebUrl();
                String videoCoverUrl = videoMsgBody.getVideoCoverUrl();
                // The web URL is used only when the local path is null or empty. A non-empty path
                // is kept even when no such file exists. The cover falls back to the chosen URL.
                model.setUrl(TextUtils.isEmpty(imageUrl) ? webUrl : imageUrl);
                model.setScreenShotUrl(TextUtils.isEmpty(videoCoverUrl) ? model.getUrl() : videoCoverUrl);
                if (im.getId() == message.getId()) {
                    pos = list.size();
                }
                list.add(model);
            }
            if (im.getChatMsgBody() instanceof ChatPicMsgBody) {
                ProductImageOrVideoModel model = new ProductImageOrVideoModel();
                model.setType(0);
                ChatPicMsgBody imageMsgBody = (ChatPicMsgBody)im.getChatMsgBody();
                String imageUrl = imageMsgBody.getFilePath();
                String webUrl = imageMsgBody.getWebUrl();
                model.setUrl(TextUtils.isEmpty(imageUrl) ? webUrl : "file://" + imageUrl);
                if (im.getId() == message.getId()) {
                    pos = list.size();
                }
                list.add(model);
            }
        }
        // The preview opens on the tapped item within the collected gallery.
        AlbumHelper.openImagePreview(activity, pos, list);
    }
}
