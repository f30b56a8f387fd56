/*
 * Shows an article notice as a card with a time divider, a title, a description and a small
 * picture, while the large icon stays hidden. The base class inflates notice_item_1 and then calls
 * inflateLayout and bindListeners once, at construction. Later, bindData fills the views and keeps
 * the body. A click on the whole card reads that body and opens its message URL through the
 * adapter's chat manager.
 */
package notice;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.notice.NoticeMsgBody7;
import com.quarinex.kidim.ui.NoticeMsgAdapter;

import app.chat.notice.NoticeMessage;
import app.chat.util.ImageLoadHelper;
import app.device.DateFormatter;
import image.ImageSize;

/**
 * 文章卡片消息
 *
 */

public class ArticleNoticeView extends NoticeItemView {

    /**
     * Hidden in inflateLayout and never shown again here, so only smallIconImage carries the
     * picture.
     */
    public ImageView largeIconImage;
    public ImageView smallIconImage;

    public TextView titleText;
    public TextView descText;

    public TextView timeDivideText;

    public ArticleNoticeView(Context context, NoticeMsgAdapter adapter) {
        super(context, adapter);
    }

    /**
     * Null until the first bindData. The click handler checks it, so a tap before binding does
     * nothing.
     */
    public NoticeMsgBody7 msgBody;

    @Override
    public void bindListeners() {
        super.bindListeners();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (msgBody != null) {
                    adapter.getChatManager().showMessage(getContext(), null, msgBody.getMsgUrl(), null);
                }
            }
        });
    }

    @Override
    public void inflateLayout(Context context) {
        super.inflateLayout(context);

        timeDivideText = (TextView) findViewById(R.id.tv_time_divide);

        largeIconImage = (ImageView) findViewById(R.id.img_icon_large);
        titleText = (TextView) findViewById(R.id.tv_title);

        smallIconImage = (ImageView) findViewById(R.id.img_icon_small);
        descText = (TextView) findViewById(R.id.tv_desc);

        largeIconImage.setVisibility(View.GONE);
        smallIconImage.setVisibility(VISIBLE);

    }

    @Override
    public void bindData(int position, NoticeMessage message) {

        String timeStr = DateFormatter.formatDateTime(message.getCreateTime());
        timeDivideText.setText(timeStr);

        // The cast assumes the message carries a NoticeMsgBody7, and any other body type throws
        // ClassCastException.
        msgBody = (NoticeMsgBody7) message.getChatMsgBody();

        titleText.setText(msgBody.getMsgTitle());

        descText.setText(msgBody.getMsgContent());

        ImageLoadHelper.loadMallAvatar(smallIconImage,msgBody.getMsgPicUrl(),ImageSize.SMALL,0,null);

    }

    @Override
    public int getLayoutId() {
        return R.layout.notice_item_1;
    }
}
