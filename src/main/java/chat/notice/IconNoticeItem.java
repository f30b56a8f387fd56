/*
 * Renders an icon notice row from a NoticeMsgBody1 with a time divider, title, content and a small
 * icon loaded as a small thumbnail. It uses layout notice_item_1, the same layout as
 * LargeImageNoticeItem, and inflateLayout hides the large image view and shows the small one. A
 * click anywhere on the row passes the body's jump URL to the chat manager. The body used is the
 * one stored by the latest bindData.
 */
package chat.notice;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.notice.NoticeMsgBody1;
import com.quarinex.kidim.ui.NoticeMsgAdapter;

import app.util.DateFormatUtils;

import app.chat.helper.ImageHelper;

import chat.support.ThumbnailSize;

import app.chat.notice.NoticeMessage;

public class IconNoticeItem extends BaseNoticeItemView {

    private TextView tvTimeDivide;
    private ImageView largeIcon;
    private ImageView smallIcon;
    private TextView tvTitle;
    private TextView tvDesc;
    /**
     * Set in bindData and read by the row click listener. It stays null until the first bind, so
     * clicks before then do nothing.
     */
    private NoticeMsgBody1 msgBody;

    public IconNoticeItem(Context context, NoticeMsgAdapter adapter) {
        super(context, adapter);
    }


    @Override
    public void bindListeners() {
        super.bindListeners();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (msgBody != null) {
                    adapter.getChatManager().showMessage(getContext(), null, msgBody.getJumpUrl(), null);
                }
            }
        });
    }

    private void initViews() {
        tvTimeDivide = (TextView) findViewById(R.id.tv_time_divide);
        largeIcon = (ImageView) findViewById(R.id.img_icon_large);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        smallIcon = (ImageView) findViewById(R.id.img_icon_small);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
    }

    @Override
    public void inflateLayout(Context context) {
        super.inflateLayout(context);
        initViews();
        largeIcon.setVisibility(View.GONE);
        smallIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindData(int index, NoticeMessage bean) {
        String time = DateFormatUtils.formatTimestamp(bean.getCreateTime());
        tvTimeDivide.setText(time);
        // The cast is unchecked, so any other body type throws ClassCastException here.
        NoticeMsgBody1 b = (NoticeMsgBody1) bean.getChatMsgBody();
        this.msgBody = b;
        tvTitle.setText(b.getMsgTitle());
        tvDesc.setText(b.getMsgContent());
        ImageHelper.loadImageCallback(smallIcon, b.getMsgPicUrl(), ThumbnailSize.SMALL, 0, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.notice_item_1;
    }
}
