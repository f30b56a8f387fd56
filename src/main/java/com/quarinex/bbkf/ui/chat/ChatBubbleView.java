/*
 * Renders the shared chrome of a chat message bubble: avatar, name and identity row, send and read
 * status, source row and a multi-select checkbox around a content layout supplied by each
 * subclass. initViews inflates a left or right template into this view and then the subclass's
 * content layout into its inner container, keeping references to the template's child views.
 * bindMessage first fixes the avatar column's size for the scene, then fills user info, send
 * status and source info from the bound message. Listeners installed in initClickListeners reuse
 * the same message, adapter and user-loading calls for avatar clicks, long clicks, resend and
 * source clicks. Long-pressing the content opens a menu built from getMenuItems, and
 * showImagePreview collects every picture and video in the adapter for a gallery.
 */
package com.quarinex.bbkf.ui.chat;

import app.chat.callback.ChatCallback;
import app.chat.helper2.AppConfigHelper;
import app.chat.factory.ChatSessionParamsFactory;
import app.chat.helper.ImageHelper;
import app.chat.helper.MediaPickerLauncher;
import app.chat.helper.UserCardHelper;
import app.chat.list.BaseMsgAdapter;
import app.chat.list.ChatChannel;
import app.chat.list.ChatEventListener;
import app.chat.list.ChatInfoProvider;
import app.chat5.UserLoader;
import chat.session.ChatSessionParams;
import app.chat.user.ChatUserHelper;
import com.quarinex.shell.AppContext;
import app.event.EventBusHelper;
import logging.Logger;
import app.settings.ReadSceneConfig;
import app.settings.UserAvatarLists;
import app.settings.UserProfile;
import app.util.SpanApplier;
import app.util.ToastUtils;
import chat.event.ChatEvent;
import chat.event.ForwardMessage;
import chat.support.ChatMessage;
import chat.support.ImageLoadListener;
import chat.support.ThumbnailSize;
import ui.title.TitleMenu;
import ui.title.TitleStyle;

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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quarinex.bbkf.R;
import com.quarinex.bbkf.msg.model.ChatPicMsgBody;
import com.quarinex.bbkf.msg.model.ChatTextMsgBody;
import com.quarinex.bbkf.msg.model.ChatVideoMsgBody;
import com.quarinex.bbkf.ui.event.KWMultipeModeChangeEvent;
import com.quarinex.kwmodelvideoandimage.model.ProductImageOrVideoModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天气泡视图基类，包含公共逻辑，具体布局由继承类实现
 */

public abstract class ChatBubbleView extends ChatView implements ChatEventListener
{

    /**
     * Child views found by id in initViews; each is null when the inflated template has no view
     * with that id, which is why several methods null-check them before use.
     */
    public ImageView avatarImage;
    public ImageView statusImage;
    public TextView nameText;
    public View statusLayout;
    public ProgressBar progressBar;
    public TextView statusText;
    public ImageView sourceImage;
    public View sourceLayout;
    public TextView sourceText;
    public TextView actionHintText;
    public CheckBox checkBox;
    public TextView readStatusText;
    public View avatarLayout;
    /**
     * The view is reused across binds while scene type "17" shrinks the avatar column to 0x0, so
     * the column's first-seen width, height and visibility are kept in the three fields below and
     * restored for other scenes.
     */
    private boolean avatarSizeSaved;
    private int avatarLayoutWidth;
    private int avatarLayoutHeight;
    private int avatarLayoutVisibility;
    public TextView identityText;
    public View contentTopContainer;
    public ImageView askHelpTypeImage;//求助类型图标
    public View topSpaceView;//ai的消息上有个空白区域
    public View commentView;//评论布局
    public View praiseView;//点赞布局
    public View discontentView;//点踩布局
    public View toManView;//点击转人工布局
    public TextView bottomText;//底部提示文本
    public ImageView crownImage;

    public ChatBubbleView(Context context)
    {
        super(context);
    }

    public ChatBubbleView(Context context, BaseMsgAdapter adapter)
    {
        super(context, adapter);
    }

    public ChatBubbleView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * 子类返回data布局ID
     *
     * @return 子类返回data布局ID
     */
    @Override
    public int getLayoutId() {
        // The result is inflated into contentContainer by initViews, so each concrete bubble
        // overrides this with its own content layout.
        return 0;
    }

    /**
     * Default templates for the two sides; which one is used comes from getTemplateLayoutId, which
     * initViews calls.
     */
    public int getDefaultLeftTemplateLayoutId(){
        return R.layout.bbkf_chat_left_template;
    }

    public int getDefaultRightTemplateLayoutId(){
        return R.layout.bbkf_chat_right_template;
    }

    /**
     * For channel 0 it prefers the conversation's target id from the view callback and falls back
     * to the message's target user id when that is empty; any other channel returns the chat
     * manager's own user id.
     */
    public String getUserId()
    {
        if (message.getMsgChannel() == 0)
        {
            String targetId = adapter.getChatViewCallback().getTargetId();
            if (TextUtils.isEmpty(targetId)) {
                targetId = message.getTargetUserID();
            }
            return targetId;
        }
        else
        {
            return adapter.getChatManager().getUserId();
        }
    }

    /**
     * Order matters: the template is inflated first because contentContainer must exist before the
     * subclass layout can be inflated into it.
     */
    @Override
    public void initViews(Context context, View container) {
        LayoutInflater inflater = LayoutInflater.from(context);
        setOrientation(VERTICAL);


        // Inflating with this as root attaches the template and returns this view, so every later
        // findViewById searches the whole bubble.
        View leftBaseView = inflater.inflate(getTemplateLayoutId(), this);
        contentContainer = (ViewGroup) leftBaseView.findViewById(R.id.chat_layout_content_real_container);
        inflater.inflate(getLayoutId(), contentContainer);
        topSpaceView = leftBaseView.findViewById(R.id.aiTopSpaceView);
        timeView = leftBaseView.findViewById(R.id.chat_time_line_layout);
        timeText = (TextView) leftBaseView.findViewById(R.id.chat_tv_timeline);
        avatarImage = (ImageView) leftBaseView.findViewById(R.id.chat_img_avatar);
        nameText = (TextView) leftBaseView.findViewById(R.id.chat_name);
        identityText = (TextView) leftBaseView.findViewById(R.id.chat_identity);
        statusLayout = leftBaseView.findViewById(R.id.chat_layout_status);
        statusText = (TextView) leftBaseView.findViewById(R.id.chat_tv_status);
        readStatusText = (TextView) leftBaseView.findViewById(R.id.chat_read_status);
        checkBox = (CheckBox) leftBaseView.findViewById(R.id.chatItemCk);
        progressBar = (ProgressBar) leftBaseView.findViewById(R.id.chat_progressbar);
        statusImage = (ImageView) leftBaseView.findViewById(R.id.chat_img_status);

        sourceLayout = leftBaseView.findViewById(R.id.chat_source_layout);
        sourceImage = (ImageView) leftBaseView.findViewById(R.id.chat_img_source);
        sourceText = (TextView) leftBaseView.findViewById(R.id.chat_tv_source);
        actionHintText = (TextView) leftBaseView.findViewById(R.id.chat_tv_action_hint);

        avatarLayout = leftBaseView.findViewById(R.id.chat_avatar_layout);
        contentTopContainer = leftBaseView.findViewById(R.id.chat_content_top_container);
        askHelpTypeImage = (ImageView) leftBaseView.findViewById(R.id.iv_chat_ask_help_type);
        commentView = leftBaseView.findViewById(R.id.commentView);

        //评价相关
        praiseView = leftBaseView.findViewById(R.id.ivPraise);
        discontentView = leftBaseView.findViewById(R.id.ivDiscontent);
        toManView = leftBaseView.findViewById(R.id.ivToMan);
        bottomText = (TextView) leftBaseView.findViewById(R.id.bottomTv);

        crownImage = (ImageView) leftBaseView.findViewById(R.id.iv_im_black_gold_crown);
    }

    /**
     * Returning null (or an empty array) makes onContentLongClick show no menu; subclasses supply
     * their own labels.
     */
    public String[] getMenuItems() {
        return null;
    }

    /**
     * Dispatches on the exact label text of the tapped menu item; the index is not used, so labels
     * returned by getMenuItems must match these strings exactly.
     */
    public void onMenuItemSelected(String item, int index) {
        if (TextUtils.equals("复制", item)) {
           copyContent();
            // Copy always calls copyContent, and additionally onCopyAction only when the business
            // type is KTALK; both are empty here.
            if (adapter.getChatViewCallback().getChatBusinessType() == ChatInfoProvider.ChatBusinessType.KTALK){
                onCopyAction();
            }
        }else if (TextUtils.equals("删除", item)) {
            deleteMessage();
        }else if (TextUtils.equals("多选", item)) {
            // Only this branch guards against a null adapter; entering check mode also posts a
            // KWMultipeModeChangeEvent(0, true) on the event bus.
            if (adapter != null){
                adapter.enterCheckMode();
                EventBusHelper.post(new KWMultipeModeChangeEvent(0, true));
            }
        }else if (TextUtils.equals("转发", item)) {
            // The forwarded payload is the message content's toString plus its content type; when
            // AppContext or its forward handler is null the tap does nothing.
            ForwardMessage forwardMessage=new ForwardMessage();
            forwardMessage.setMsgContent(message.getContent().toString());
            forwardMessage.setMsgContentType(message.getContentType());
            if (AppContext.getInstance()!=null&&AppContext.getInstance().getForwardHandler()!=null){
                AppContext.getInstance().getForwardHandler().forward(activity,forwardMessage);
            }

        }
    }

    /**
     * Empty hook for subclasses whose content can be copied.
     */
    public void copyContent() {

    }

    private void onCopyAction() {
    }

    @Override
    public boolean onContentLongClick(View contentView) {
        String[] items = this.getMenuItems();
        // Returns true even with no menu, so the long press is still consumed.
        if (items == null || items.length == 0){
            return true;
        }
        // One array is reused: first it gets the content view's screen position, then the
        // conversation root's, and y is raised to the root's top so the menu never anchors above
        // the list. Example: content at y=-40 after scrolling, root top at 120, gives y=120.
        int[] position = new int[2];
        contentView.getLocationOnScreen(position);
        float x = position[0];
        float y = position[1];
        adapter.getConversionRoot().getLocationOnScreen(position);
        y = Math.max(y, position[1]);

        List<TitleStyle> list = new ArrayList<>();
        for (String item : items) {
            list.add(new TitleStyle(item));
        }

        // The menu anchors at the content's horizontal center: left edge 100 and width 300 give
        // x=250.
        new TitleMenu.Builder(getContext(), adapter.getConversionRoot(), (int) x + contentView.getWidth() / 2,
                (int) y).setItems(list).setOnItemClickListener(new TitleMenu.OnItemClickListener() {
            @Override
            public void onItemClick(String title, int index) {
                onMenuItemSelected(title, index);
            }

            @Override
            public void dismiss() {

            }
        }).show();

        return true;
    }

    @Override
    public void bindMessage(int position, ChatMessage message) {
        super.bindMessage(position, message);
        // For sceneType "17" the avatar column is collapsed to 0x0 as well as hidden, so the
        // bubble takes its space. Layout-param access can throw before the view has params, so any
        // error is swallowed and binding goes on.
        // Any other scene gets back the size and visibility saved at the first bind.
        if(message!=null && avatarLayout!=null){
            try{
                if(!avatarSizeSaved){
                    avatarLayoutWidth=avatarLayout.getLayoutParams().width;
                    avatarLayoutHeight=avatarLayout.getLayoutParams().height;
                    avatarLayoutVisibility=avatarLayout.getVisibility();
                    avatarSizeSaved=true;
                }
                if("17".equals(message.getSceneType())){
                    avatarLayout.getLayoutParams().width=0;
                    avatarLayout.getLayoutParams().height=0;
                    avatarLayout.setVisibility(INVISIBLE);
                }else{
                    avatarLayout.getLayoutParams().width=avatarLayoutWidth;
                    avatarLayout.getLayoutParams().height=avatarLayoutHeight;
                    avatarLayout.setVisibility(avatarLayoutVisibility);
                    avatarLayout.requestLayout();
                }
            }catch (Throwable throwable){
                //ignore
            }
        }
        // After the avatar step each bind reports the message and content container to the
        // callback's onMessageClick, then refreshes user info, send status and source row, in that
        // order.
        notifyBubbleClicked();
        setUserInfo(true);
        updateSendStatus();
        updateSourceInfo();
    }

    /**
     * Despite the name this runs on every bind, not on a tap.
     */
    public void notifyBubbleClicked() {
        adapter.getChatViewCallback().onMessageClick(message, contentContainer);
    }

    /**
     * Only channel 1 messages show send status; other channels get an INVISIBLE status layout,
     * which keeps its space in the row.
     */
    public void updateSendStatus() {
        if (message.getMsgChannel() == 1) {
            if (readStatusText != null) {
                readStatusText.setVisibility(View.GONE);
            }
            if (message.getMsgSendStatus() == 0) {
                // 发送中状态
                statusImage.setVisibility(View.GONE);
                statusText.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                statusLayout.setVisibility(View.VISIBLE);

            } else if (message.getMsgSendStatus() == 2) {
                // 发送失败状态
                statusImage.setImageResource(R.drawable.im_send_status_icon);
                statusImage.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                statusLayout.setVisibility(View.VISIBLE);

            } else if (message.getMsgSendStatus() == 1) {
                // 发送成功状态
                statusImage.setVisibility(View.GONE);
                statusText.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                // The layout is hidden but keeps its space; updateReadStatus may make it visible
                // again to hold the read label.
                statusLayout.setVisibility(View.INVISIBLE);
                updateReadStatus();
            } else {
                // For a status other than 0, 1 or 2 only the layout is hidden; the inner views
                // keep whatever visibility an earlier bind gave them.
                statusLayout.setVisibility(View.INVISIBLE);
            }

        } else {
            if(statusLayout != null) {
                statusLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * True only for message channel 1; setAvatar and the long-click callback use it.
     */
    public boolean isPrivateChannel() {
        return message.getMsgChannel() == 1 ? true : false;
    }

    /**
     * 设置用户信息
     *
     * @param isFromOutSide 是否由外部调用触发
     */
    public void setUserInfo(boolean isFromOutSide) {
        // The lookup differs by chat type: MALL reads the loader synchronously, GROUPCHAT loads
        // through a callback, and KFB leaves the name and avatar views untouched.
        final String userId = getUserId();
        if (adapter.getChatType() == ChatChannel.MALL) {
            final ChatSessionParams chatParams =
                    ChatSessionParamsFactory.create(userId, message.getSceneType(),
                            message.getThread(), message.getMsgChannel() == 1 ? true : false);
            // With a null callback the loader's return value is used directly; it may be null, and
            // both bind methods below fall back to message fields in that case.
            ChatEvent info = adapter.getChatManager().getUserInfoLoader().getUser(chatParams, null, false);
            bindNameAndIdentity(userId, info);
            setAvatar(info);
        } else if (adapter.getChatType() == ChatChannel.KFB) {
            //nothing
        } else if (adapter.getChatType() == ChatChannel.GROUPCHAT) {
            // The multi-select checkbox is refreshed only for group chats.
            updateCheckBox();
            final ChatSessionParams chatParams =
                    ChatSessionParamsFactory.create(userId, message.getSceneType(),
                            message.getThread(), message.getMsgChannel() == 1 ? true : false);
            // Views are filled only when the user loads; onFailed is empty, so on failure the name
            // and avatar keep what they already show.
            adapter.getChatManager().getUserInfoLoader().getUser(
                    chatParams, new UserLoader.UserLoadCallback() {

                        @Override
                        public void onFailed()
                        {

                        }

                        @Override
                        public void onUserLoaded(ChatEvent info)
                        {
                            bindNameAndIdentity(userId, info);
                            setAvatar(info);
                        }

                    }, false);
        }
    }

    /**
     * Checkbox rules: msgType 0 hides it (GONE); text bodies qualify unless the text is empty or
     * has spans (then INVISIBLE); pictures qualify only when the image-selection limit is above 0
     * and send status is neither 0 nor 2; other bodies are INVISIBLE. Example: a picture with
     * status 1, limit 9 and msgType 2 is shown checked.
     */
    private void updateCheckBox() {
        if (checkBox == null){
            return;
        }

        if (message != null && message.getChatMsgBody() != null) {
            if(message.getMsgType() == 0){
                 checkBox.setVisibility(View.GONE);
                 return;
            }
            boolean showCheckBox = false;
            if (message.getChatMsgBody() instanceof ChatTextMsgBody) {
                showCheckBox = true;
            } else if (message.getChatMsgBody() instanceof ChatPicMsgBody) {
                if (AppConfigHelper.getMaxImgSelectCount() > 0
                        && message.getMsgSendStatus() != 2 && message.getMsgSendStatus() != 0) {
                    showCheckBox = true;
                } else {
                    showCheckBox = false;
                }
            } else {
                showCheckBox = false;
            }

            // Checked after showCheckBox is computed, so this text rule overrides it and skips the
            // checked-state update below.
            if(message.getChatMsgBody() instanceof ChatTextMsgBody){
                String text=((ChatTextMsgBody)message.getChatMsgBody()).message;
                if(TextUtils.isEmpty(text) || SpanApplier.hasSpan(text)){
                    checkBox.setVisibility(View.INVISIBLE);
                    return;
                }
            }
            checkBox.setVisibility(showCheckBox ? View.VISIBLE : View.INVISIBLE);
            // msgType 1 forces unchecked and 2 mirrors eligibility; other types keep the previous
            // checked state. setChecked fires the listener from initClickListeners when the state
            // changes, so checking here also advances the adapter's order counter.
            if (message.getMsgType() == 1) {
                checkBox.setChecked(false);
            } else if (message.getMsgType() == 2) {
                checkBox.setChecked(showCheckBox);
            }
        } else {
            checkBox.setVisibility(View.GONE);
        }
    }

    /**
     * The name row appears only when the callback's chat type is 2 and the message channel is 0;
     * in every other case contentTopContainer is GONE.
     */
    private void bindNameAndIdentity(final String userId, final ChatEvent info) {
        if (adapter.getChatViewCallback().getChatType() == 2) {
            if (message.getMsgChannel() == 0) {
                contentTopContainer.setVisibility(View.VISIBLE);
                String name = info != null ? info.getShowName() : message.getWhoSay();
                // Name fallback: loaded show name, else the message's sender name, else "用户" plus
                // the user id, e.g. id 123 gives "用户123".
                name = TextUtils.isEmpty(name) ? "用户" + userId : name;
                nameText.setText(name);

                if (identityText != null) {
                    String identity = adapter.getChatViewCallback().getDisplayName(userId);
                    // When the callback returns this exact key for the user, the identity comes
                    // from the loaded user's own identity field; any other value is shown as-is,
                    // and an empty one hides the label.
                    if (TextUtils.equals(identity, "bbkf_group_chat_setting_user_identity")) {
                        if (info != null && !TextUtils.isEmpty(info.getUserIdentity())) {
                            identityText.setVisibility(View.VISIBLE);
                            identityText.setText(info.getUserIdentity());
                            identityText.setBackgroundResource(R.drawable.im_bg_rect_corner_ccc);
                        } else {
                            identityText.setVisibility(GONE);
                        }
                    } else {
                        identityText.setVisibility(!TextUtils.isEmpty(identity) ? View.VISIBLE : View.GONE);
                        identityText.setText(identity);
                    }
                }

                if (crownImage != null) {
                    // The crown shows only when a user was loaded and both its member level equals
                    // "4" and its contact user type equals "3".
                    crownImage.setVisibility(info != null && TextUtils.equals(info.getMemberLevel(), "4") && TextUtils.equals(info.getContactUserType(), "3") ? View.VISIBLE : View.GONE);
                }
            } else {
                contentTopContainer.setVisibility(View.GONE);
            }
        } else {
            contentTopContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Avatar precedence, lowest to highest: the message's avatar URL, the loaded user's head URL,
     * the callback's single-chat avatar (non-private channel only, checked first), a configured
     * URL from resolveAvatar, and for chat type 2 the avatar in the cached user profile.
     */
    private void setAvatar(final ChatEvent info) {
        String avatar = null;
        if (!isPrivateChannel()) {
            avatar = adapter.getChatViewCallback().getSingleChatAvatar();
        }
        if (TextUtils.isEmpty(avatar)) {
            avatar = message.getAvatarUrl();
            if (info != null && !TextUtils.isEmpty(info.getHeadUrl())) {
                avatar = info.getHeadUrl();
            }
        }

        ImageLoadListener imageLoadListener = new ImageLoadListener() {

            @Override
            public void onLoadingStarted(String arg0, View arg1) {
                // The default circle is shown while loading, on failure and when loading completes
                // without a bitmap, so an empty or failed URL never leaves the previous row's
                // avatar behind.
                avatarImage.setImageResource(R.drawable.im_head_logo_circle);
            }

            @Override
            public void onLoadingFailed(String arg0, View arg1) {
                avatarImage.setImageResource(R.drawable.im_head_logo_circle);
            }

            @Override
            public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
                if(arg2 == null) {
                    avatarImage.setImageResource(R.drawable.im_head_logo_circle);
                }
            }

        };

        // The current URL is passed in as the default, so it is kept unless the configured list
        // yields a usable match.
        avatar = resolveAvatar(message, avatar); // 此处传过来的是默认头像
        if(adapter.getChatViewCallback().getChatType() == 2){
            if(info != null){
                // 对应信息从user缓存中获取
                UserProfile userProfile = ChatUserHelper.findUserByUid(info.getUserId());
                if(userProfile != null && !TextUtils.isEmpty(userProfile.getAvatar())){
                    avatar = userProfile.getAvatar();
                }
            }
        }

        // 加载失败或为空时显示默认头像
        ImageHelper.loadImageCallback(avatarImage, avatar, ThumbnailSize.SMALL, 0, imageLoadListener);

    }

    /**
     * 解析处理头像 - 如果需要
     *
     * @return 加载的默认头像
     */
    private String resolveAvatar(ChatMessage message, String defaultAvarUrl) {
        // Returns the incoming URL unless all gates pass: scene type "10", channel 0, a non-empty
        // sender id, and a configured KTalk avatar list.
        if(message == null) {
            return defaultAvarUrl;
        }
        // 满足以下条件再处理
        // 1, 是ktalk通道 --- sceneType=10
        // 2, msgChannel=0
        // 3, fromUserId不为空
        // 最后才校验用户头像地址，并返回
        if(!TextUtils.equals(message.getSceneType(), "10")){
            return defaultAvarUrl;
        }
        if(message.getMsgChannel() != 0){
            return defaultAvarUrl;
        }
        String userId = message.getFromUserID();
        if(TextUtils.isEmpty(message.getFromUserID())){
            return defaultAvarUrl;
        }

        UserAvatarLists avatarLists = AppConfigHelper.getUserinfoConfig();
        if(avatarLists == null){
            return  defaultAvarUrl;
        }
        List<UserAvatarLists.UserAvatar> userAvatarList = avatarLists.getKtalkUserAvatarList();
        if(userAvatarList == null){
            return defaultAvarUrl;
        }
        for(UserAvatarLists.UserAvatar userAvatar : userAvatarList){
            if(userAvatar == null){
                continue;
            }
            if(TextUtils.equals(userAvatar.getUid(), userId)){
                String avatar = userAvatar.getAvatar();
                if(TextUtils.isEmpty(avatar)){
                    continue;
                }
                //头像地址须以http开头
                if(avatar.startsWith("http")){
                    return avatar;
                }
            }
        }
        return defaultAvarUrl;
    }

    public void clearBubbleBackground() {
        contentContainer.setBackgroundDrawable(null);
    }

    /**
     * The label is hidden first so every early return leaves it hidden; it is shown only for a
     * sent (status 1) channel 1 message whose scene type appears in the configured read-scene
     * list.
     */
    private void updateReadStatus() {
        if (readStatusText == null) {
            return;
        }

        // A missing config or list also leaves the label hidden.
        readStatusText.setVisibility(View.GONE);

        if (getContext() == null) {
            return;
        }

        if (message == null || message.getMsgChannel() != 1
                || message.getMsgSendStatus() != 1) {
            return;
        }

        ReadSceneConfig config = AppConfigHelper.getMessageStatusConfig();
        if(config != null && config.getReadSceneList() != null ){
            if(!config.getReadSceneList().contains(message.getSceneType())){
                return;
            }else{
                readStatusText.setVisibility(View.VISIBLE);
                // updateSendStatus has just made the layout INVISIBLE for status 1; it is made
                // visible here because the read label sits inside it.
                statusLayout.setVisibility(View.VISIBLE);
                // Only states 0 and 1 set text; another state shows the label with whatever text
                // it already had.
                if (message.getMsgState() == 0) {
                    readStatusText.setText(getContext().getString(R.string.im_unread));
                } else if (message.getMsgState() == 1) {
                    readStatusText.setText(getContext().getString(R.string.im_readed));
                }
                return;
            }
        }
    }

    /**
     * Deletion is delegated to the callback's onStatusChanged with this row's position.
     */
    public void deleteMessage() {
        // 删除
        adapter.getChatViewCallback().onStatusChanged(position);
    }

    /**
     * The row shows the callback's text for the message and hides itself when that text is empty;
     * the source image and action hint are always hidden by this path.
     */
    private void updateSourceView() {
        final String name = adapter.getChatViewCallback().getMessageText(message);
        if (TextUtils.isEmpty(name)) {
            sourceLayout.setVisibility(View.GONE);
        } else {
            sourceLayout.setVisibility(View.VISIBLE);
            sourceText.setText(name);
        }
        sourceImage.setVisibility(View.GONE);
        actionHintText.setVisibility(View.GONE);
    }

    /**
     * Called from bindMessage and onSourceInfoChanged; subclasses can override it to call
     * setSourceInfo instead.
     */
    public void updateSourceInfo() {
        updateSourceView();
    }

    /**
     * The row is shown when either argument is non-empty; the action hint becomes the row's text
     * and the image view is shown only for a non-empty URL.
     */
    public void setSourceInfo(String imgUrl, String actionHint) {
        if (TextUtils.isEmpty(imgUrl) && TextUtils.isEmpty(actionHint)) {
            sourceLayout.setVisibility(View.GONE);
        } else {
            sourceLayout.setVisibility(View.VISIBLE);
            sourceText.setText(actionHint);
            sourceImage.setVisibility(TextUtils.isEmpty(imgUrl) ? View.GONE : View.VISIBLE);
            ImageHelper.loadImageCallback(sourceImage, imgUrl, ThumbnailSize.SMALL, View.GONE, null);
        }
    }

    @Override
    public void onSourceInfoChanged() {
        updateSourceInfo();
    }

    @Override
    public void onSendStatusChanged() {
        updateSendStatus();
    }

    @Override
    public void onAvatarChanged() {
    }

    @Override
    public void onUserInfoChanged() {
        // Passes false where bindMessage passes true; setUserInfo does not branch on that flag.
        setUserInfo(false);
    }

    @Override
    public void onRecycled() {
    }

    /**
     * Runs after the superclass listeners and assumes avatarLayout and sourceLayout exist, while
     * checkBox and statusLayout are null-checked.
     */
    @Override
    public void initClickListeners() {
        super.initClickListeners();

        if (checkBox != null) {
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Checking stamps the message with the next selection order from the adapter's
                    // counter and advances it, then marks mode 2. Example: counter 3 gives the
                    // message order 4 and leaves the counter at 4.
                    if (b) {
                        message.setkwBubbleCheckOrderIndex(adapter.getmCheckOrderIndex() + 1);
                        //保存会话顺序id
                        adapter.setmCheckOrderIndex(adapter.getmCheckOrderIndex() + 1);
                        message.setkwBubbleCheckMode(2);
                        // Over the picture limit the box is unchecked again, which re-enters this
                        // listener with false, resetting the message to order 0 and mode 1; the
                        // adapter counter stays advanced.
                        if (adapter.isPicCountExceeded()) {
                            checkBox.setChecked(false);
                            ToastUtils.showToast(activity,
                                    String.format(activity.getString(R.string.im_selpic_toomore), AppConfigHelper.getMaxImgSelectCount() + ""));
                        }
                    } else {
                        message.setkwBubbleCheckOrderIndex(0);
                        message.setkwBubbleCheckMode(1);
                    }
                }
            });
        }

        avatarLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The click goes on only while the callback's isLoading() returns true.
                if (!adapter.getChatViewCallback().isLoading()) {
                    return;
                }

                // MALL uses the loader's cached result and falls back to the message's user type
                // when no user is cached.
                if (adapter.getChatType() == ChatChannel.MALL) {
                    final String userId = getUserId();
                    final ChatSessionParams chatParams =
                            ChatSessionParamsFactory.create(userId, message.getSceneType(),
                                    message.getThread(), message.getMsgChannel() == 1 ? true : false);
                    // 使用缓存的数据
                    ChatEvent info =
                            adapter.getChatManager().getUserInfoLoader().getUser(chatParams, null,
                                    false);
                    UserCardHelper.openUserCardWithParams(getContext(), userId,
                            info != null ? info.getUserType() : message.getUserType(),
                            info != null ? info.getEmpCode() : null,
                            info != null ? info.getContactUserType() : null);
                } else if (adapter.getChatType() == ChatChannel.KFB) {
                    // KFB reports the avatar tap through the callback's onMessageAdded.
                    adapter.getChatViewCallback().onMessageAdded(message);
                } else if (adapter.getChatType() == ChatChannel.GROUPCHAT) {
                    final String userId = getUserId();
                    final ChatSessionParams chatParams =
                            ChatSessionParamsFactory.create(userId, message.getSceneType(),
                                    message.getThread(), message.getMsgChannel() == 1 ? true : false);
                    // Group chat asks ChatUserHelper to refresh the user, then loads it; a cached
                    // profile with an Activity context opens the profile link, otherwise the user
                    // card opens.
                    ChatUserHelper.refreshChatUser(chatParams);
                    adapter.getChatManager().getUserInfoLoader().getUser(
                            chatParams, new UserLoader.UserLoadCallback() {

                                @Override
                                public void onFailed()
                                {

                                }

                                @Override
                                public void onUserLoaded(ChatEvent info)
                                {
                                    UserProfile userProfile = ChatUserHelper.findUserByUid(info.getUserId());
                                    if (userProfile != null && getContext() instanceof Activity) {
                                        UserCardHelper.openWebUrl((Activity) getContext(), userProfile.getLink());
                                    } else {
                                        UserCardHelper.openUserCardWithParams(getContext(), userId,
                                                info != null ? info.getUserType() : message.getUserType(),
                                                info.getEmpCode(), info.getContactUserType());
                                    }

                                }

                            }, false);
                }
            }
        });

        // Loads the avatar's user and hands it, with the private-channel flag, to onLoaded only
        // when the callback is a ChatCallback; returning true consumes the long press either way.
        avatarLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                final ChatSessionParams chatParams =
                        ChatSessionParamsFactory.create(getUserId(), message.getSceneType(),
                                message.getThread(), message.getMsgChannel() == 1 ? true : false);
                adapter.getChatManager().getUserInfoLoader().getUser(
                        chatParams, new UserLoader.UserLoadCallback() {

                            @Override
                            public void onFailed()
                            {

                            }

                            @Override
                            public void onUserLoaded(ChatEvent info)
                            {
                                if (adapter.getChatViewCallback() instanceof ChatCallback) {
                                    ((ChatCallback) adapter.getChatViewCallback()).onLoaded(info,
                                            isPrivateChannel());
                                }
                            }

                        }, false);

                return true;
            }
        });

        if (statusLayout != null) {
            statusLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resend runs on any tap on the status area, whatever the current send status.
                    resendMessage();
                }
            });
        }

        sourceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the source row reports the message through the callback's
                // onMessageUpdated.
                adapter.getChatViewCallback().onMessageUpdated(message);
            }
        });
    }

    /**
     * Builds the gallery from every adapter item in list order, videos as type 1 and pictures as
     * type 0, and opens it at the tapped message's place. Example: items [text, picture A, video
     * B, picture C] with C tapped give [A, B, C] and index 2; if no id matches the index stays 0.
     */
    public void showImagePreview(ChatMessage message) {
        int imgCount = adapter.getCount();
        ArrayList<ProductImageOrVideoModel> resources=new ArrayList<>();
        int index = 0;
        for (int i = 0; i < imgCount; i++)
        {
            ChatMessage chatMessage =adapter.getItem(i);
            if (chatMessage.getChatMsgBody() instanceof ChatVideoMsgBody) {
                ProductImageOrVideoModel imageOrVideoModel=new ProductImageOrVideoModel();
                imageOrVideoModel.setType(1);
                ChatVideoMsgBody videoBody = (ChatVideoMsgBody) chatMessage.getChatMsgBody();
                String url = videoBody.getFilePath();
                // A null path becomes an empty name, which does not exist, so the raw value is
                // kept; an existing file is used by absolute path, and an empty path falls back to
                // the web URL.
                File file = new File(url == null ? "" : url);
                if (file.exists())
                    url = file.getAbsolutePath();
                Logger.debug("fffffffffff:"+url);
                String webUrl = videoBody.getWebUrl();
                String thumb = videoBody.getVideoCoverUrl();
                url = TextUtils.isEmpty(url) ? webUrl : url;
                imageOrVideoModel.setUrl(url);
                // Without a cover URL the video's own URL is used as its screenshot.
                thumb = TextUtils.isEmpty(thumb) ? imageOrVideoModel.getUrl() : thumb;
                imageOrVideoModel.setScreenShotUrl(thumb);
                if(chatMessage.getId() == message.getId()){
                    index = resources.size();
                }
                resources.add(imageOrVideoModel);
            }
            if (chatMessage.getChatMsgBody() instanceof ChatPicMsgBody) {
                ProductImageOrVideoModel imageOrVideoModel=new ProductImageOrVideoModel();
                imageOrVideoModel.setType(0);
                ChatPicMsgBody bigImgBody = (ChatPicMsgBody) chatMessage.getChatMsgBody();
                String localPath = bigImgBody.getFilePath();
                String webUrl = bigImgBody.getWebUrl();
                webUrl = !TextUtils.isEmpty(localPath) ? "file://" + localPath : webUrl;
                imageOrVideoModel.setUrl(webUrl);
                if(chatMessage.getId() == message.getId()){
                    index = resources.size();
                }
                resources.add(imageOrVideoModel);
            }
        }

        MediaPickerLauncher.openImagePreview(activity, index, resources);

    }

}
