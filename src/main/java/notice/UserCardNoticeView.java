/*
 * Renders a person card notice. It shows a head picture, a nickname, an optional talent tag, a
 * target area that shows either a picture or a title, the content text and a creation-time
 * divider. Five click handlers all read the msgBody kept by bindData. The head opens the user card
 * for the uid and user type, and the target picture and text open the right-side link URL. Both
 * the content mask and the item itself open the jump URL.
 */
package notice;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinex.component.view.font.TypeFaceTextView;
import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.notice.NoticeMsgBody5;
import com.quarinex.kidim.ui.NoticeMsgAdapter;

import app.chat.notice.NoticeMessage;
import app.chat.util.ImageLoadHelper;
import app.chat.util.UserCardHelper;
import app.device.DateFormatter;
import image.ImageSize;

/**
 * 人卡片消息
 *
 */

public class UserCardNoticeView extends NoticeItemView {

    public ImageView headImage;

    public TextView targetText;
    public ImageView targetImage;

    public TypeFaceTextView titleText;
    public TypeFaceTextView talentText;
    public TextView descText;

    public TextView timeDivideText;

    public UserCardNoticeView(Context context, NoticeMsgAdapter adapter) {
        super(context, adapter);
    }

    /**
     * Null before the first bind, so every handler checks it and ignores taps until then.
     */
    public NoticeMsgBody5 msgBody;

    @Override
    public void bindListeners() {
        super.bindListeners();

        headImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (msgBody != null) {
                    UserCardHelper.openUserCardWithType(getContext(), msgBody.getUid(), msgBody.getUserType());
                }
            }
        });

        targetImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (msgBody != null) {
                    adapter.getChatManager().showMessage(getContext(), null, msgBody.getMsgRightLinkUrl(), null);
                }
            }
        });

        targetText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (msgBody != null) {
                    adapter.getChatManager().showMessage(getContext(), null, msgBody.getMsgRightLinkUrl(), null);
                }
            }
        });

        // The mask and the item-level listener share the jump URL, so a tap on either leads to the
        // same place.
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

        headImage = (ImageView) findViewById(R.id.img_head);

        targetText = (TextView) findViewById(R.id.tv_target_content);
        targetImage = (ImageView) findViewById(R.id.img_target_pic);

        titleText = (TypeFaceTextView) findViewById(R.id.tv_title);
        talentText = (TypeFaceTextView) findViewById(R.id.tv_user_talent);
        descText = (TextView) findViewById(R.id.tv_desc);
        timeDivideText = (TextView) findViewById(R.id.tv_time_divide);
    }

    @Override
    public void bindData(int position, NoticeMessage message) {

        // The cast assumes a NoticeMsgBody5, and any other body type throws ClassCastException.
        msgBody = (NoticeMsgBody5) message.getChatMsgBody();

        // The head picture is loaded with loadMallAvatar, while MemberNoticeView uses
        // loadHeadAvatar for its avatar.
        ImageLoadHelper.loadMallAvatar(headImage, msgBody.getPhoto(),ImageSize.SMALL,0,null);

        titleText.setText(msgBody.getNick());

        // The tag needs both a positive user type and a non-empty name, so a user type of 0 or an
        // empty name hides it.
        if (msgBody.getUserType() > 0 && !TextUtils.isEmpty(msgBody.getUserTypeName())) {
            talentText.setVisibility(VISIBLE);
            talentText.setText(msgBody.getUserTypeName());
        } else {
            talentText.setVisibility(GONE);
        }

        // The picture wins over the title. When both a picture URL and a title are present, only
        // the picture is shown and the title text is hidden.
        if (!TextUtils.isEmpty(msgBody.getMsgPicUrl())) {

            targetImage.setVisibility(VISIBLE);
            targetText.setVisibility(GONE);

            ImageLoadHelper.loadMallAvatar(targetImage, msgBody.getMsgPicUrl(),ImageSize.SMALL,0,null);

        } else if (!TextUtils.isEmpty(msgBody.getMsgTitle())) {

            targetImage.setVisibility(GONE);
            targetText.setVisibility(VISIBLE);
            targetText.setText(msgBody.getMsgTitle());

            // Still calls the loader with the empty picture URL, passing View.GONE where the
            // picture branch passes 0.
            ImageLoadHelper.loadMallAvatar(targetImage, msgBody.getMsgPicUrl(),ImageSize.SMALL,View.GONE,null);

        } else {
            // When there is neither a picture nor a title, the whole target area is hidden.
            targetImage.setVisibility(GONE);
            targetText.setVisibility(GONE);
            ImageLoadHelper.loadMallAvatar(targetImage, msgBody.getMsgPicUrl(),ImageSize.SMALL,View.GONE,null);

        }

        descText.setText(msgBody.getMsgContent());

        String timeStr = DateFormatter.formatDateTime(message.getCreateTime());
        timeDivideText.setText(timeStr);

    }

    @Override
    public int getLayoutId() {
        return R.layout.notice_item_5;
    }
}
