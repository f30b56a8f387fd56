package im.session.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import adapter.ContextListAdapter;

import net.ResponseCallback;

import app.chat.ChatSdk;

import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.model.ChatDraftMsgBody;
import com.quarinex.kidim.msg.model.ChatMsg;
import com.quarinex.kidim.msg.model.ChatSessionMsg;

import app.app.info.ConfigAccessor;

import feature.FeatureSwitch;

import app.group.GroupInfo;

import grouprepository.GroupInfoRepository;

import image.ImageSize;
import image.SimpleImageListener;

import app.chat.util.ImageLoadHelper;

import java.util.Iterator;
import java.util.List;

import app.chat.partner.PartnerNameResolver;

import request.ChatUserRequest;

import app.chat.session2.MessageRequestFactory;

import sessionmodel.SessionTitle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.notice.NoticeMessage;
import com.quarinex.kidim.base.ui.dapter.KWMsgTabAdapter;
import model.MsgTabModel;

import app.config5.UserListConfig;
import app.config5.UserListConfig.UserTypeInfo;

import app.chat.store.ChatUser;

import app.device.DateFormatter;
import app.device.HighlightUtils;

/**
 * Adapter for the session list. Items mix ChatSessionMsg rows, SessionTitle headers, the message
 * box's notice rows (NoticeMessage) and icon row (MsgTabModel), and anything else, which is drawn
 * as a divider.
 */
public final class SessionListAdapter extends ContextListAdapter<Object> {

    /**
     * View types must stay within 0..getViewTypeCount()-1, because ListView keeps a recycle pool
     * per type.
     */
    public final int TYPE_DIVIDER = 0;
    public final int TYPE_SESSION = 1;
    public final int TYPE_TITLE = 2;
    public final int TYPE_GROUP_CHAT = 3;
    public final int TYPE_NOTICE = 4;
    public final int TYPE_MSG_TABS = 5;
    public PartnerNameResolver mentionFormatter = new PartnerNameResolver();
    /**
     * Stays null when no user-info config exists; findContactUserType then always returns null.
     */
    public List<UserTypeInfo> contactUserTypes;

    public SessionListAdapter(Context context) {
        super(context);
        UserListConfig config = ConfigAccessor.getUserinfoConfig();
        if(config != null){
            contactUserTypes = config.getContactUserTypeList();
        }
    }

    /**
     * Shows the icon only when the count is above zero. INVISIBLE, not GONE, keeps the numeric
     * view's space in the layout.
     */
    private void updateUnreadBadge(final ViewHolder2 holder, int msgNoDisturb) {
        holder.unreadIconView.setVisibility(msgNoDisturb > 0 ? View.VISIBLE : View.GONE);
        holder.unreadCountView.setVisibility(View.INVISIBLE);
    }

    /**
     * Linear search where the first match wins. Returns null for an empty type, for a null or
     * empty list, or when nothing matches.
     */
    private UserTypeInfo findContactUserType(String userType){
        if(!TextUtils.isEmpty(userType) && this.contactUserTypes != null && this.contactUserTypes.size() > 0){
            Iterator<UserTypeInfo> iterator = this.contactUserTypes.iterator();
            while (iterator.hasNext()){
                UserTypeInfo info = iterator.next();
                if(userType.equals(info.getUserType())){
                    return info;
                }
            }
        }

        return null;
    }

    /**
     * boundMsg must be set first, because loadUserInfo returns early without it and setContentText
     * reads it to detect drafts.
     */
    private void bindSessionItem(final ViewHolder2 holder, ChatSessionMsg chatSessionMsg) {
        holder.boundMsg = chatSessionMsg;
        loadUserInfo(holder, true);
        clearUnreadBadge(holder, chatSessionMsg.unread);
        setContentText(holder, chatSessionMsg.getShowContent());

        // Only send status 2 shows the status icon; every other value hides it.
        boolean isShowStatusIcon = chatSessionMsg.getMsgSendStatus() == 2;
        holder.statusIconView.setVisibility(isShowStatusIcon ? View.VISIBLE : View.GONE);
        DateFormatter.formatDateTime(chatSessionMsg.date);
    }

    private void bindGroupItem(final ViewHolder2 holder, ChatSessionMsg chatSessionMsg) {
        // 群会话开关关闭时不绑定
        if (!FeatureSwitch.groupSessionEnabled) return;
        holder.boundMsg = chatSessionMsg;
        // Badges, content and name are reset before the asynchronous group load, so a recycled row
        // does not show the previous session's values in the meantime.
        holder.unreadIconView.setVisibility(View.GONE);
        holder.unreadCountView.setVisibility(View.GONE);
        holder.unreadNumView.setVisibility(View.GONE);
        setContentText(holder, "");
        holder.nameView.setText("");
        loadGroupInfo(holder, chatSessionMsg);
        String prefix = "";
        // The mention prefix applies to both branches below.
        if (TextUtils.equals(chatSessionMsg.getIsAt(), "1")) {
            prefix = "[有人@我] ";
        }

        // Channel 0 with a real sender (non-empty and not the ten-zero ID) resolves the sender's
        // name asynchronously. The callback's text replaces the content set above.
        if (chatSessionMsg.msgChannel == 0 &&
                !TextUtils.isEmpty(chatSessionMsg.fromUserID) && !TextUtils.equals("0000000000", chatSessionMsg.fromUserID)) {
            mentionFormatter.resolveDisplayName(chatSessionMsg, prefix, new PartnerNameResolver.NameCallback() {
                @Override
                public void onNameReady(String displayName) {
                    setContentText(holder, displayName);
                }
            });
        } else {
            // Empty content shows nothing and drops the mention prefix.
            setContentText(holder, TextUtils.isEmpty(chatSessionMsg.getShowContent()) ? "" : prefix + chatSessionMsg.getShowContent());
        }

        boolean isShowStatusIcon = chatSessionMsg.getMsgSendStatus() == 2;
        holder.statusIconView.setVisibility(isShowStatusIcon ? View.VISIBLE : View.GONE);
        DateFormatter.formatDateTime(chatSessionMsg.date);
    }

    /**
     * showContent must not be null. Full-width spaces and runs of whitespace collapse to one
     * space, so "a\n\n b" becomes "a b". The class also matches '|', so "a|b" becomes "a b".
     */
    private void setContentText(ViewHolder2 holder, String showContent) {
        String content = showContent.replace('　', ' ').replaceAll("[\\t|\\r|\\n|\\s]+", " ");
        if (holder != null
                && holder.boundMsg != null
                && holder.boundMsg.getChatMsgBody() != null
                && holder.boundMsg.getChatMsgBody() instanceof ChatDraftMsgBody) {
            // Draft bodies render with the "[草稿]" marker highlighted.
            HighlightUtils.setHighlightedText(holder.contentView, content, "[草稿]");
        } else {
            holder.contentView.setText(content);
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of TYPE_ constants (0..5).
        return 6;
    }

    @Override
    public int getItemViewType(int position) {
        Object o = dataList.get(position);
        if (o instanceof ChatSessionMsg) {
            ChatSessionMsg chatMsg = (ChatSessionMsg) o;
            // Scene type "15" marks a group session; loadUserInfo skips the same value.
            if (chatMsg != null && TextUtils.equals(chatMsg.getSceneType(), "15")) {
                return TYPE_GROUP_CHAT;
            } else {
                return TYPE_SESSION;
            }
        } else if (o instanceof SessionTitle) {
            return TYPE_TITLE;
        } else if (o instanceof NoticeMessage) {
            return TYPE_NOTICE;
        } else if (o instanceof MsgTabModel) {
            return TYPE_MSG_TABS;
        } else {
            return TYPE_DIVIDER;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolder2 holder;
        if (type == TYPE_SESSION || type == TYPE_NOTICE) {
            // A holder is built only when the view has none attached; the ViewHolder2 constructor
            // sets the tag.
            if (convertView == null || convertView.getTag() == null) {
                convertView = inflater.inflate(R.layout.chat_session_item, null);
                holder = new ViewHolder2(convertView);
            } else {
                holder = (ViewHolder2) convertView.getTag();
            }
            if (type == TYPE_SESSION) {
                bindSessionItem(holder, (ChatSessionMsg) dataList.get(position));
            } else {
                bindNoticeItem(holder, (NoticeMessage) dataList.get(position));
            }
        } else if (type == TYPE_GROUP_CHAT) {
            if (convertView == null || convertView.getTag() == null) {
                convertView = inflater.inflate(R.layout.chat_group_item, null);
                holder = new ViewHolder2(convertView);
            } else {
                holder = (ViewHolder2) convertView.getTag();
            }
            bindGroupItem(holder, (ChatSessionMsg) dataList.get(position));
        } else if (type == TYPE_MSG_TABS) {
            // the message box's icon row: one icon a kind of notice, laid out across the row
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.im_msg_tab_row, null);
                RecyclerView tabs = (RecyclerView) convertView;
                tabs.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                tabs.setAdapter(new KWMsgTabAdapter(context));
            }
            ((KWMsgTabAdapter) ((RecyclerView) convertView).getAdapter()).setItems(((MsgTabModel) dataList.get(position)).getResult());
        } else if (type == TYPE_TITLE) {
            // Title and divider rows carry no data, so a recycled view is returned unchanged.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.im_session_item_title_share, null);
            }
        } else {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.chat_session_divider, null);
            }
        }
        return convertView;
    }

    /**
     * A notice type's row: its icon, name, latest notice, time and unread count.
     */
    private void bindNoticeItem(final ViewHolder2 holder, NoticeMessage notice) {
        holder.boundMsg = null;
        ImageLoadHelper.loadImage(holder.avatarView, notice.getTypeIcon());
        holder.nameView.setText(notice.getTypeName());
        setContentText(holder, notice.getMsgContent() == null ? "" : notice.getMsgContent());
        clearUnreadBadge(holder, notice.getUnReadAmount());
        holder.statusIconView.setVisibility(View.GONE);
        holder.dateView.setText(DateFormatter.formatDateTime(notice.getCreateTime()));
    }

    /**
     * The plain unread badge: the count (99+ above 99) when there is any, no no-disturb icon.
     */
    private void clearUnreadBadge(final ViewHolder2 holder, int read) {
        holder.unreadIconView.setVisibility(View.GONE);
        holder.unreadCountView.setVisibility(read > 0 ? View.VISIBLE : View.GONE);
        holder.unreadCountView.setText(read > 99 ? "99+" : String.valueOf(read));
    }

    /**
     * Fetches group details by thread. On null data the row keeps the blank state set by
     * bindGroupItem.
     */
    public void loadGroupInfo(final ViewHolder2 holder, final ChatSessionMsg chatMsg) {
        GroupInfoRepository.fetchGroupInfo(chatMsg.getThread(), new ResponseCallback<GroupInfo>() {
            @Override
            public void onSuccess(GroupInfo data) {
                if (data == null) {
                    return;
                }
                holder.groupName = data.getGroupName();
                holder.nameView.setText(data.getGroupName());
                // Shows the group placeholder while loading, on failure, and when no bitmap
                // arrives.
                SimpleImageListener simpleImageListener = new SimpleImageListener() {
                    @Override
                    public void onLoadingFailed(String imageUri, View view) {
                        holder.avatarView.setImageResource(R.drawable.im_groupchat_icon);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (loadedImage == null) {
                            holder.avatarView.setImageResource(R.drawable.im_groupchat_icon);
                        }
                    }

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        holder.avatarView.setImageResource(R.drawable.im_groupchat_icon);
                    }
                };
                // Only groups with no-disturb 1 and unread messages show the bracketed count,
                // which is capped: 5 gives "[5条] " and 150 gives "[99+条] ".
                if (data.getMsgNoDisturb() == 1 && chatMsg.unread > 0) {
                    updateUnreadBadge(holder, chatMsg.unread);

                    String content;
                    if (chatMsg.unread > 99) {
                        content = "[99+条] ";
                    } else {
                        content = "[" + chatMsg.unread + "条] ";
                    }

                    holder.unreadNumView.setVisibility(View.VISIBLE);
                    holder.unreadNumView.setText(content);
                } else {
                    holder.unreadNumView.setVisibility(View.GONE);
                    clearUnreadBadge(holder, chatMsg.unread);
                }

                holder.avatarUrl = data.getGroupAvatar();

                if (TextUtils.isEmpty(holder.avatarUrl)) {
                    String url = "drawable://" + R.drawable.im_groupchat_icon;
                    holder.avatarUrl = url;
                }
                ImageLoadHelper.loadImageWithCallback(holder.avatarView, data.getGroupAvatar(), ImageSize.SMALL, 0, simpleImageListener);
            }
        });
    }


    /**
     * Group sessions (scene type "15") are skipped here and handled by loadGroupInfo. Name
     * precedence is the loaded show name, then whoSay, then "用户" plus the target ID.
     */
    public void loadUserInfo(final ViewHolder2 holder, boolean forceUseCache) {
        ChatMsg msg = holder.boundMsg;
        if (msg == null) {
            return;
        }
        if (TextUtils.equals("15", msg.sceneType)) {
            return;
        }
        ChatUserRequest chatUserRequest = MessageRequestFactory.createQueryParam(msg.targetUserID, msg.sceneType, msg.getThread(), false);
        // Called with no callback; the result may be null, and every use below checks for that.
        ChatUser userInfo = (ChatUser) ChatSdk.getInstance().getUserInfoLoader().getUserByRequest(chatUserRequest, null, forceUseCache);
        String sayName;
        if (TextUtils.isEmpty(msg.whoSay)) {
            sayName = "用户" + msg.getTargetUserID();
        } else {
            sayName = msg.whoSay;
        }
        if (userInfo == null || TextUtils.isEmpty(userInfo.getShowName())) {
        } else {
            sayName = userInfo.getShowName();
        }

        holder.groupName = sayName;
        holder.nameView.setText(sayName);

        SimpleImageListener simpleImageListener = new SimpleImageListener() {
            @Override
            public void onLoadingFailed(String imageUri, View view) {
                holder.avatarView.setImageResource(R.drawable.im_head_logo_circle);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage == null) {
                    holder.avatarView.setImageResource(R.drawable.im_head_logo_circle);
                }
            }

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                holder.avatarView.setImageResource(R.drawable.im_head_logo_circle);
            }
        };

        // The loaded head URL wins over the message's own avatar URL when it is non-empty.
        String headurl = msg.avatarUrl;
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getHeadUrl())) {
            headurl = userInfo.getHeadUrl();
        }
        // The type label shows only when the contact's type matches an entry in the configured
        // list.
        if (userInfo != null) {
            UserTypeInfo userTypeInfo = findContactUserType(userInfo.getContactUserType());
            if (userTypeInfo != null) {
                holder.userTypeView.setVisibility(View.VISIBLE);
                holder.userTypeView.setText(userTypeInfo.getUserTypeTitle());
                holder.userTypeView.setTextColor(context.getResources().getColor(R.color.kidim_666666));
            } else {
                holder.userTypeView.setVisibility(View.GONE);
            }
        } else {
            holder.userTypeView.setVisibility(View.GONE);
        }
        holder.avatarUrl = headurl;
        ImageLoadHelper.loadImageWithCallback(holder.avatarView, headurl, ImageSize.SMALL, 0, simpleImageListener);
    }

    /**
     * Attaches itself as the view's tag; getView reuses a view only through that tag.
     */
    public static final class ViewHolder2 {
        public ChatSessionMsg boundMsg;
        public ImageView avatarView;
        public TextView nameView, dateView;
        public TextView contentView;
        public TextView unreadCountView;
        public ImageView statusIconView;
        public ImageView unreadIconView;
        public TextView userTypeView;
        public TextView unreadNumView;


        /**
         * Holds the displayed name for both group and single-user rows.
         */
        public String groupName;
        public String avatarUrl;

        public ViewHolder2(View convertView) {
            avatarView = (ImageView) convertView.findViewById(R.id.img_avatar);
            nameView = (TextView) convertView.findViewById(R.id.tv_name);
            dateView = (TextView) convertView.findViewById(R.id.tv_date);
            contentView = (TextView) convertView.findViewById(R.id.tv_content);
            unreadCountView = (TextView) convertView.findViewById(R.id.tv_unread_count);
            unreadIconView = (ImageView) convertView.findViewById(R.id.img_unread);
            userTypeView = (TextView) convertView.findViewById(R.id.tv_user_type);
            unreadNumView = (TextView) convertView.findViewById(R.id.tvNum);
            statusIconView = (ImageView) convertView.findViewById(R.id.imgStatus);
            convertView.setTag(this);
        }
    }

}
