/*
 * Notice row about another user's action on some target: head image, nickname, optional type
 * badge, description, time, and a target shown as a picture, as a title, or not at all. bindData
 * fills these from a NoticeMsgBody5 and keeps that body for the click handlers. Taps on the target
 * picture or title open its right-link URL. Taps on the head image open a user card with the
 * user's type, and taps on the content mask or the row itself open the jump URL.
 */
package chat.notice;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.chat.helper.ImageHelper;
import app.chat.helper.UserCardHelper;
import app.util.DateFormatUtils;
import app.chat.notice.NoticeMessage;
import chat.support.ThumbnailSize;
import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.notice.NoticeMsgBody5;
import com.quarinex.kidim.ui.NoticeMsgAdapter;
import com.quarinex.component.view.font.TypeFaceTextView;

public class NoticeUserItemView extends BaseNoticeItemView {


    public ImageView headImage;
    public TextView targetContent;
    public ImageView targetPic;
    public TypeFaceTextView title;
    public TypeFaceTextView userTalent;
    public TextView desc;
    public TextView timeDivide;

    public NoticeMsgBody5 msgBody;

    public NoticeUserItemView(Context context, NoticeMsgAdapter adapter) {
        super(context, adapter);
    }

    private void bindViews() {
        headImage = findViewById(R.id.img_head);
        targetContent = findViewById(R.id.tv_target_content);
        targetPic = findViewById(R.id.img_target_pic);
        title = findViewById(R.id.tv_title);
        userTalent = findViewById(R.id.tv_user_talent);
        desc = findViewById(R.id.tv_desc);
        timeDivide = findViewById(R.id.tv_time_divide);
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        // Each handler reads msgBody at tap time, so it acts on the most recent bindData and does
        // nothing before the first one.
        headImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (msgBody != null) {
                    UserCardHelper.openUserCardWithType(getContext(), msgBody.getUid(), msgBody.getUserType());
                }
            }
        });
        // Picture and title both lead to the same right-link URL; bindData shows at most one of
        // them.
        targetPic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (msgBody != null) {
                    adapter.getChatManager().showMessage(getContext(), null, msgBody.getMsgRightLinkUrl(), null);
                }
            }
        });

        targetContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (msgBody != null) {
                    adapter.getChatManager().showMessage(getContext(), null, msgBody.getMsgRightLinkUrl(), null);
                }
            }
        });

        // The content mask gets its own listener with the same jump URL as the row, so a tap on it
        // acts the same as a row tap.
        findViewById(R.id.fl_content_mask).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (msgBody != null) {
                    adapter.getChatManager().showMessage(getContext(), null, msgBody.getJumpUrl(), null);
                }
            }
        });

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (msgBody != null) {
                    adapter.getChatManager().showMessage(getContext(), null, msgBody.getJumpUrl(), null);
                }
            }
        });
    }

    @Override
    public void inflateLayout(Context context) {
        super.inflateLayout(context);
        bindViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.notice_item_5;
    }

    @Override
    public void bindData(int position, NoticeMessage msg) {
        // Requires a non-null message whose body is a NoticeMsgBody5; otherwise this line throws.
        msgBody = (NoticeMsgBody5) msg.getChatMsgBody();

        ImageHelper.loadHzwMallImage(headImage, msgBody.getPhoto(), ThumbnailSize.SMALL, 0, null);
        title.setText(msgBody.getNick());
        // The badge shows only for a positive user type with a non-empty name. For example, type 2
        // with an empty name hides it.
        if (msgBody.getUserType() > 0 && !TextUtils.isEmpty(msgBody.getUserTypeName())) {
            userTalent.setVisibility(VISIBLE);
            userTalent.setText(msgBody.getUserTypeName());
        } else {
            userTalent.setVisibility(GONE);
        }
        // The picture takes priority over the title. A picture URL with the title "Sale" shows
        // only the picture, an empty URL with the title "Sale" shows only the text, and both empty
        // hide both views.
        if (!TextUtils.isEmpty(msgBody.getMsgPicUrl())) {
            targetPic.setVisibility(VISIBLE);
            targetContent.setVisibility(GONE);
            ImageHelper.loadHzwMallImage(targetPic, msgBody.getMsgPicUrl(), ThumbnailSize.SMALL, 0, null);
        } else if (!TextUtils.isEmpty(msgBody.getMsgTitle())) {
            targetPic.setVisibility(GONE);
            targetContent.setVisibility(VISIBLE);
            targetContent.setText(msgBody.getMsgTitle());
            // The loader is still called with the picture URL, but with View.GONE in place of the
            // 0 passed in the first branch.
            ImageHelper.loadHzwMallImage(targetPic, msgBody.getMsgPicUrl(), ThumbnailSize.SMALL, View.GONE, null);
        } else {
            targetPic.setVisibility(GONE);
            targetContent.setVisibility(GONE);
            ImageHelper.loadHzwMallImage(targetPic, msgBody.getMsgPicUrl(), ThumbnailSize.SMALL, View.GONE, null);
        }

        desc.setText(msgBody.getMsgContent());
        timeDivide.setText(DateFormatUtils.formatTimestamp(msg.getCreateTime()));
    }
}
