/*
 * Shows a notice with title, description, time and a small icon, using the notice_item_1 layout
 * with the large icon hidden and the small one shown. bindData stores the NoticeMsgBody1 in a
 * field that the click listener from bindListeners reads, so a tap opens the jump URL of the
 * notice bound last.
 */
package notice;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.device.DateFormatter;

import app.chat.notice.NoticeMessage;

import app.chat.util.ImageLoadHelper;

import image.ImageSize;

import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.notice.NoticeMsgBody1;
import com.quarinex.kidim.ui.NoticeMsgAdapter;

public class SmallImageNoticeHolder extends NoticeItemView {
    private TextView timeView;
    private ImageView largeIcon;
    private TextView titleView;
    private ImageView smallIcon;
    private TextView descView;
    private NoticeMsgBody1 body;

    public SmallImageNoticeHolder(Context context, NoticeMsgAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // No body has been bound while this is null, so the tap is ignored; unlike the
                // text holder, an empty jump URL is still passed on.
                if (body != null) {
                    adapter.getChatManager().showMessage(getContext(), null, body.getJumpUrl(), null);
                }
            }
        });
    }

    private void bindViews() {
        timeView = findViewById(R.id.tv_time_divide);
        largeIcon = findViewById(R.id.img_icon_large);
        titleView = findViewById(R.id.tv_title);
        smallIcon = findViewById(R.id.img_icon_small);
        descView = findViewById(R.id.tv_desc);
    }

    @Override
    public void inflateLayout(Context context) {
        super.inflateLayout(context);
        bindViews();
        largeIcon.setVisibility(View.GONE);
        smallIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindData(int position, NoticeMessage data) {
        String formatTime = DateFormatter.formatDateTime(data.getCreateTime());
        timeView.setText(formatTime);
        // Callers must pass non-null data whose body is a NoticeMsgBody1; neither is checked.
        NoticeMsgBody1 body = (NoticeMsgBody1) data.getChatMsgBody();
        this.body = body;
        titleView.setText(body.getMsgTitle());
        descView.setText(body.getMsgContent());
        // The small icon is always loaded with View.VISIBLE, even for an empty picture URL.
        ImageLoadHelper.loadMallAvatar(smallIcon, body.getMsgPicUrl(), ImageSize.SMALL, View.VISIBLE, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.notice_item_1;
    }
}
