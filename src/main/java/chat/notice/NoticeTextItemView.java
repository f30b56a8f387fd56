/*
 * Notice row with an icon, a title, a description and a time label, filled from a NoticeMsgBody6
 * in bindData. The body is kept so that a tap anywhere on the row opens its jump URL through the
 * adapter's chat manager.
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
import com.quarinex.kidim.msg.notice.NoticeMsgBody6;
import com.quarinex.kidim.ui.NoticeMsgAdapter;

public class NoticeTextItemView extends BaseNoticeItemView {

    public ImageView iconImage;
    public TextView timeDivide;
    public TextView titleText;
    public TextView descText;

    public NoticeMsgBody6 msgBody;

    public NoticeTextItemView(Context context, NoticeMsgAdapter adapter) {
        super(context, adapter);
    }

    private void bindViews() {
        iconImage = findViewById(R.id.img_icon_small);
        timeDivide = findViewById(R.id.tv_time_divide);
        titleText = findViewById(R.id.tv_title);
        descText = findViewById(R.id.tv_desc);
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against taps made before the first bindData, while msgBody is still null.
                if (msgBody != null) {
                    adapter.getChatManager().showMessage(getContext(), null, msgBody.getJumpUrl(), null);
                }
            }
        });
    }

    @Override
    public void inflateLayout(Context context) {
        super.inflateLayout(context);
        // The lookup runs right after inflation, so the fields are ready before any bindData call.
        bindViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.notice_item_6;
    }

    @Override
    public void bindData(int position, NoticeMessage msg) {
        // Requires a non-null message whose body is a NoticeMsgBody6. The body is stored before
        // use, so later taps see the current one.
        msgBody = (NoticeMsgBody6) msg.getChatMsgBody();

        titleText.setText(msgBody.getMsgTitle());
        descText.setText(msgBody.getMsgContent());
        ImageHelper.loadHzwMallImage(iconImage, msgBody.getMsgPicUrl(), ThumbnailSize.SMALL, 0, null);
        String timestamp = DateFormatUtils.formatTimestamp(msg.getCreateTime());
        timeDivide.setText(timestamp);
    }
}
