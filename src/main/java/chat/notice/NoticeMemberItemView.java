/*
 * Notice row about a member's activity: avatar, nickname, level, identity badge, behaviour text
 * and time, prompt, content and a behaviour title. bindData fills these from a NoticeMsgBody8 and
 * keeps that body. Tapping the avatar opens the member's user card, and tapping the contact area
 * opens a web conversation URL for the member. Both taps need a non-empty uid, and the contact tap
 * also needs an Activity context.
 */
package chat.notice;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.chat.helper.ImageHelper;
import app.chat.helper.UserCardHelper;
import app.util.DateFormatUtils;
import app.chat.notice.NoticeMessage;
import chat.support.ThumbnailSize;
import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.notice.NoticeMsgBody8;
import com.quarinex.kidim.ui.NoticeMsgAdapter;
import com.quarinex.component.view.squareview.SquareImageView;

public class NoticeMemberItemView extends BaseNoticeItemView {

    public SquareImageView avatar;
    public TextView nickName;
    public TextView behaviorText;
    public ImageView identityIcon;
    public TextView levelText;
    public TextView behaviorTime;
    public TextView predictPrompt;

    public RelativeLayout contactLayout;

    public TextView contentText;
    public TextView behaviorTitle;
    public TextView timeDivide;

    public NoticeMsgBody8 msgBody;

    /**
     * This field is set only after the base constructor returns, so it is null while the base
     * setup runs. The click handlers read it at tap time, when it is already set.
     */
    public Context context;

    public NoticeMemberItemView(Context context, NoticeMsgAdapter adapter) {
        super(context, adapter);
        this.context = context;

    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        avatar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (msgBody != null && !TextUtils.isEmpty(msgBody.getUid())) {
                    UserCardHelper.openUserCard(context, msgBody.getUid());
                }
            }
        });
        contactLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // openWebUrl takes an Activity, so with any other context type the tap is ignored.
                // The URL carries the uid as userid, with fixed cmd and scenetype values.
                if (msgBody != null && !TextUtils.isEmpty(msgBody.getUid()) && context instanceof Activity) {
                    UserCardHelper.openWebUrl((Activity) context, "https://api.appc.example?cmd=" + "imconversation" + "&userid=" + msgBody.getUid() + "&scenetype=" +"11");
                }
            }
        });
    }

    @Override
    public void inflateLayout(Context context) {
        // All views are looked up here because bindListeners, which runs next in the base setup,
        // attaches handlers to avatar and contactLayout.
        super.inflateLayout(context);
        avatar = findViewById(R.id.siv_im_notice_member_avatar);
        nickName = findViewById(R.id.tv_im_notice_member_name);
        behaviorText = findViewById(R.id.tv_notice_member_behavior);
        identityIcon = findViewById(R.id.iv_notice_member_identity);
        levelText = findViewById(R.id.tv_notice_member_level);
        behaviorTime = findViewById(R.id.tv_notice_member_behavior_time);
        predictPrompt = findViewById(R.id.tv_notice_predict_prompt);
        contentText = findViewById(R.id.tv_notice_behavior_content);
        behaviorTitle = findViewById(R.id.tv_notice_behavior_title);
        contactLayout = findViewById(R.id.rl_notice_contact_member);
        timeDivide = findViewById(R.id.tv_time_divide);
    }

    @Override
    public int getLayoutId() {
        return R.layout.notice_item_8;
    }

    @Override
    public void bindData(int position, NoticeMessage msg) {
        // A null message changes nothing, including msgBody.
        if (msg != null) {
            String timestamp = DateFormatUtils.formatTimestamp(msg.getCreateTime());
            timeDivide.setText(timestamp);
            msgBody = (NoticeMsgBody8) msg.getChatMsgBody();
            // With a null body, the views keep whatever was bound before, but msgBody is now null,
            // so both taps are ignored.
            if (msgBody != null) {
                ImageHelper.loadHeadImage(avatar, msgBody.getAvatarUrl(), ThumbnailSize.SMALL, 0, null);
                nickName.setText(msgBody.getNickName());
                behaviorText.setText(msgBody.getBehavior());
                levelText.setText(msgBody.getLevel());
                // Only the value 1 shows the badge; 0 or any other value hides it.
                identityIcon.setVisibility(msgBody.getIsBlackGold() == 1 ? VISIBLE : GONE);
                behaviorTime.setText(DateFormatUtils.formatShortDateTime(msgBody.getTime()));
                predictPrompt.setText(msgBody.getPrompt());

                contentText.setText(msgBody.getMsgContent());
                // 0签到 1逛店
                if (!TextUtils.isEmpty(getTypeText(msgBody.getType()))) {
                    behaviorTitle.setText(getTypeText(msgBody.getType()));
                } else {
                    // Clears the title for unmapped types, such as type 5, so that a title from an
                    // earlier bind of this view does not remain.
                    behaviorTitle.setText("");
                }
            }
        }
    }

    /**
     * Maps 0 and 1 to string resources through the stored context; every other type returns null.
     */
    private String getTypeText(int type) {
        switch (type) {
            case 0:
                return context.getString(R.string.im_scan_sign_in_content);
            case 1:
                return context.getString(R.string.im_scan_shopping_content);
            default:
                return null;
        }
    }
}
