/*
 * Renders a member activity notice with an avatar, nickname, behaviour, level, identity badge,
 * behaviour time, prompt, content, and a title chosen by behaviour type. Clicking the avatar opens
 * the member's user card. Clicking the member row builds a URL carrying the member's uid and opens
 * it through UserCardHelper, but only when the context is an Activity. A click elsewhere on the
 * item is consumed. The handlers read msgBody and the stored context, and both are filled only
 * after the base constructor has already run inflateLayout and bindListeners.
 */
package notice;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarinex.component.view.squareview.SquareImageView;
import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.notice.NoticeMsgBody8;
import com.quarinex.kidim.ui.NoticeMsgAdapter;

import app.chat.notice.NoticeMessage;
import app.chat.util.ImageLoadHelper;
import app.chat.util.UserCardHelper;
import app.device.DateFormatter;
import image.ImageSize;

public class MemberNoticeView extends NoticeItemView {

    public RelativeLayout memberLayout;
    public SquareImageView avatarImage;
    public TextView nameText;
    public TextView behaviorText;
    public TextView levelText;
    public TextView behaviorTimeText;
    public TextView promptText;
    public TextView contentText;
    public TextView titleText;
    public ImageView identityImage;
    public TextView timeDivideText;

    /**
     * Assigned only after super(...) returns, which is after bindListeners has run. This works
     * because the listeners read it only on click and getTypeTitle runs from bindData, both later.
     */
    public Context context;

    public MemberNoticeView(Context context, NoticeMsgAdapter adapter) {
        super(context, adapter);
        this.context = context;
    }

    public NoticeMsgBody8 msgBody;

    @Override
    public void bindListeners() {
        super.bindListeners();
        avatarImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               // Both member handlers need a non-empty uid, so a null body or an empty uid makes
               // the tap a no-op.
               if (msgBody != null && !TextUtils.isEmpty(msgBody.getUid())) {
                   UserCardHelper.openUserCard(context, msgBody.getUid());
               }
            }
        });
        memberLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // openUrl takes an Activity, so a tap is dropped when the view was built with a
                // context that is not an Activity.
                if (msgBody != null && !TextUtils.isEmpty(msgBody.getUid()) && context instanceof Activity) {
                    String url = "https://api.shop.example?cmd=%s&userid=%s&scenetype=%s";
                    // Fills cmd, userid and scenetype in that order. A uid of 42 gives
                    // cmd=imconversation, userid=42 and scenetype=11.
                    String shopUrl = String.format(url, "imconversation", msgBody.getUid(), "11");
                    UserCardHelper.openUrl((Activity) context, shopUrl);
                }
            }
        });
        setOnClickListener(new OnClickListener() {
                               @Override
                               public void onClick(View v) {
                                   // consumes clicks on the item without further action
                               }

                           }
        );
    }

    @Override
    public void inflateLayout(Context context) {
        super.inflateLayout(context);
        avatarImage = (SquareImageView) findViewById(R.id.siv_im_notice_member_avatar);
        nameText = (TextView) findViewById(R.id.tv_im_notice_member_name);
        behaviorText = (TextView) findViewById(R.id.tv_notice_member_behavior);
        identityImage = (ImageView) findViewById(R.id.iv_notice_member_identity);
        levelText = (TextView) findViewById(R.id.tv_notice_member_level);
        behaviorTimeText = (TextView) findViewById(R.id.tv_notice_member_behavior_time);
        promptText = (TextView) findViewById(R.id.tv_notice_predict_prompt);
        contentText = (TextView) findViewById(R.id.tv_notice_behavior_content);
        titleText = (TextView) findViewById(R.id.tv_notice_behavior_title);
        memberLayout = (RelativeLayout) findViewById(R.id.rl_notice_contact_member);
        timeDivideText = (TextView) findViewById(R.id.tv_time_divide);
    }

    @Override
    public void bindData(int position, NoticeMessage message) {
        // A null message or a null body leaves every view with whatever text it held before.
        if (message != null) {
            String timeStr = DateFormatter.formatDateTime(message.getCreateTime());
            timeDivideText.setText(timeStr);
            msgBody = (NoticeMsgBody8) message.getChatMsgBody();
            if (msgBody != null) {
                ImageLoadHelper.loadHeadAvatar(avatarImage, msgBody.getAvatarUrl(), ImageSize.SMALL, 0, null);
                nameText.setText(msgBody.getNickName());
                behaviorText.setText(msgBody.getBehavior());
                levelText.setText(msgBody.getLevel());
                // Only the value 1 shows the badge, and 0 or any other value hides it.
                identityImage.setVisibility(msgBody.getIsBlackGold() == 1 ? VISIBLE : GONE);
                // Uses formatMonthDayTime for the behaviour time, unlike the divider, which uses
                // formatDateTime.
                behaviorTimeText.setText(DateFormatter.formatMonthDayTime(msgBody.getTime()));
                promptText.setText(msgBody.getPrompt());
                contentText.setText(msgBody.getMsgContent());
                // Types other than 0 and 1 give null, and the title is then cleared.
                if (!TextUtils.isEmpty(getTypeTitle(msgBody.getType()))) {
                    titleText.setText(getTypeTitle(msgBody.getType()));
                } else {
                    titleText.setText("");
                }
            }
        }
    }

    // 0: sign-in, 1: shopping
    private String getTypeTitle(int type) {
        // The strings come from the context saved in the constructor. The switch has no default,
        // so any unmatched type falls through to return null.
        switch (type) {
            case 0:
                return context.getString(R.string.im_scan_sign_in_content);
            case 1:
                return context.getString(R.string.im_scan_shopping_content);
        }
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.notice_item_8;
    }
}
