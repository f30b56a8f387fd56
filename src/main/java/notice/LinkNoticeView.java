/*
 * Renders a link notice with a title, a description, a small picture and a creation-time divider.
 * bindData keeps the body so that a click anywhere on the item opens its jump URL through the
 * adapter's chat manager.
 */
package notice;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.notice.NoticeMsgBody6;
import com.quarinex.kidim.ui.NoticeMsgAdapter;

import app.chat.notice.NoticeMessage;
import app.chat.util.ImageLoadHelper;
import app.device.DateFormatter;
import image.ImageSize;

/**
 * 链接消息
 *
 */

public class LinkNoticeView extends NoticeItemView {

    public ImageView iconImage;

    public TextView titleText;
    public TextView descText;

    public TextView timeDivideText;

    public LinkNoticeView(Context context, NoticeMsgAdapter adapter) {
        super(context, adapter);
    }

    /**
     * Null until bindData runs, and the click handler does nothing while it is null.
     */
    public NoticeMsgBody6 msgBody;

    @Override
    public void bindListeners() {
        super.bindListeners();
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

        // Only the small icon slot of notice_item_6 is used by this view.
        iconImage = (ImageView) findViewById(R.id.img_icon_small);
        timeDivideText = (TextView) findViewById(R.id.tv_time_divide);
        titleText = (TextView) findViewById(R.id.tv_title);
        descText = (TextView) findViewById(R.id.tv_desc);
    }

    @Override
    public void bindData(int position, NoticeMessage message) {

        // The body is replaced on every bind, so after a rebind the click opens the newest
        // message's jump URL.
        msgBody = (NoticeMsgBody6) message.getChatMsgBody();

        titleText.setText(msgBody.getMsgTitle());

        descText.setText(msgBody.getMsgContent());

        ImageLoadHelper.loadMallAvatar(iconImage,msgBody.getMsgPicUrl(),ImageSize.SMALL,0,null);

        String timeStr = DateFormatter.formatDateTime(message.getCreateTime());
        timeDivideText.setText(timeStr);

    }

    @Override
    public int getLayoutId() {
        return R.layout.notice_item_6;
    }
}
