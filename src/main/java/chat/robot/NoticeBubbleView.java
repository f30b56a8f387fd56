/*
 * Chat row for community notice messages, showing the sender's name followed by the notice text,
 * plus the sender's avatar. bind clears both views and then fetches the group member
 * asynchronously. The callback fills the views in only if this view is still bound to the same
 * message, because recycled rows may be rebound before the fetch returns. A click on the content
 * opens the notice's link.
 */
package chat.robot;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import net.ResponseCallback;
import app.chat.util.ImageLoadHelper;
import app.chat.util.UserCardHelper;
import app.device.ChatUtils;
import app.group.GroupMember;
import chat.adapter2.BaseChatAdapter;
import message.ChatMessage;
import image.ImageSize;
import chat.repository.ChatUserRepository;
import com.quarinex.component.view.squareview.SquareImageView;
import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.model.KWIMCommunityNoticeMsgBody;

public class NoticeBubbleView extends ChatTemplateView {

    public TextView contentText;
    public SquareImageView avatarView;

    public NoticeBubbleView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.kidim_community_notice_view;
    }

    @Override
    public void initViews(Context context, View container) {
        super.initViews(context, container);
        contentText = (TextView) findViewById(R.id.tv_kidim_community_notice_content);
        avatarView = (SquareImageView) findViewById(R.id.siv_kidim_group_member_avatar);
    }

    @Override
    public void onContentRightClick(View view) {
        // The body is cast to a notice body. A null body, or a context that is not an Activity,
        // makes the click do nothing.
        KWIMCommunityNoticeMsgBody chatMsgBody = (KWIMCommunityNoticeMsgBody) message.getChatMsgBody();
        if (chatMsgBody != null) {
            Context context = view.getContext();
            if (context instanceof Activity) {
                UserCardHelper.openUrl((Activity) context, chatMsgBody.link);
            }
        }
    }

    @Override
    public void bind(int position, ChatMessage msg) {
        super.bind(position, msg);
        // Cleared first so that a recycled view does not show the previous message's text or
        // avatar while the fetch is pending.
        contentText.setText("");
        avatarView.setImageDrawable(null);
        KWIMCommunityNoticeMsgBody data = ((KWIMCommunityNoticeMsgBody) message.getChatMsgBody());
        if (data != null) {
            // The member is fetched asynchronously. Text and avatar are set only in the callback,
            // and only for a non-null member; both are cleared beforehand.
            ChatUserRepository.getGroupMember(msg.getThread(), data.fromUserId, new ResponseCallback<GroupMember>() {
                @Override
                public void onSuccess(GroupMember memberInfo) {
                    // Compares the view's current message with the one this fetch was made for; a
                    // stale result is discarded.
                    if (message != msg) {
                        return;
                    }
                    if (memberInfo != null) {
                        // The name is the user-defined name, else the user name, else "用户"
                        // followed by the user id.
                        String showName = ChatUtils.firstNonEmpty(memberInfo.getUserDefineName(), memberInfo.getUserName());
                        if (TextUtils.isEmpty(showName)) {
                            showName = "用户" + memberInfo.getUserId();
                        }
                        if (TextUtils.isEmpty(showName)) {
                            showName = data.fromUserName;
                        }
                        StringBuilder sBuilder = new StringBuilder();
                        // The name and the notice are joined with a space, so for example "Amy"
                        // and "joined the group" give "Amy joined the group".
                        sBuilder.append(showName).append(" ").append(data.message);
                        contentText.setText(sBuilder.toString());
                        ImageLoadHelper.loadHeadAvatar(avatarView, memberInfo.getUserAvatar(), ImageSize.SMALL, 0, null);
                    }
                }
            });
        }
    }
}
