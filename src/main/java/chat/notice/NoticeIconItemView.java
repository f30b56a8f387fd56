/*
 * Notice row with a title, a description, a time label and a small icon. Inflation looks up the
 * views and hides the large icon in favour of the small one. bindData fills the views from a
 * NoticeMsgBody7 and keeps that body. A tap on the whole row opens the body's message URL through
 * the adapter's chat manager.
 */
package chat.notice;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.chat.helper.ImageHelper;
import app.util.DateFormatUtils;
import app.chat.notice.NoticeMessage;
import chat.support.ThumbnailSize;
import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.notice.NoticeMsgBody7;
import com.quarinex.kidim.ui.NoticeMsgAdapter;

public class NoticeIconItemView extends BaseNoticeItemView {

    public TextView timeDivide;
    public ImageView largeIcon;
    public TextView titleText;
    public ImageView smallIcon;
    public TextView descText;

    public NoticeMsgBody7 msgBody;

    public NoticeIconItemView(Context context, NoticeMsgAdapter adapter) {
        super(context, adapter);
    }

    private void bindViews() {
        timeDivide = findViewById(R.id.tv_time_divide);
        largeIcon = findViewById(R.id.img_icon_large);
        titleText = findViewById(R.id.tv_title);
        smallIcon = findViewById(R.id.img_icon_small);
        descText = findViewById(R.id.tv_desc);
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // msgBody stays null until the first bindData, so a tap before binding does
                // nothing.
                if (msgBody != null) {
                    adapter.getChatManager().showMessage(getContext(), null, msgBody.getMsgUrl(), null);
                }
            }
        });
    }

    @Override
    public void inflateLayout(Context context) {
        super.inflateLayout(context);
        // The lookup must follow inflation, because the visibility calls below need largeIcon and
        // smallIcon to be found.
        bindViews();
        largeIcon.setVisibility(GONE);
        smallIcon.setVisibility(VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.notice_item_1;
    }

    @Override
    public void bindData(int position, NoticeMessage msg) {
        String timestamp = DateFormatUtils.formatTimestamp(msg.getCreateTime());
        timeDivide.setText(timestamp);
        // Assumes the body is a NoticeMsgBody7; any other body type makes this cast throw
        // ClassCastException.
        msgBody = (NoticeMsgBody7) msg.getChatMsgBody();

        titleText.setText(msgBody.getMsgTitle());
        descText.setText(msgBody.getMsgContent());
        ImageHelper.loadHzwMallImage(smallIcon, msgBody.getMsgPicUrl(), ThumbnailSize.SMALL, 0, null);
    }
}
