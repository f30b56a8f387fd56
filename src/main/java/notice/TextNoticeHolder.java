/*
 * Shows a text-only notice from a NoticeMsgBody11: time, title and description in notice_item_11.
 * bindData keeps the body in a field, and the listener set once in bindListeners reads it on each
 * tap, so a tap follows the notice bound last.
 */
package notice;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.device.DateFormatter;

import app.chat.notice.NoticeMessage;

import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.notice.NoticeMsgBody11;
import com.quarinex.kidim.ui.NoticeMsgAdapter;

public class TextNoticeHolder extends NoticeItemView {
    private TextView timeView;
    private TextView titleView;
    private TextView descView;
    private NoticeMsgBody11 body;

    public TextNoticeHolder(Context context, NoticeMsgAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing before a body is bound or when its jump URL is empty.
                if (body != null && !TextUtils.isEmpty(body.getJumpUrl())) {
                    adapter.getChatManager().showMessage(getContext(), null, body.getJumpUrl(), null);
                }
            }
        });
    }

    private void bindViews() {
        timeView = findViewById(R.id.tv_time_divide);
        titleView = findViewById(R.id.tv_title);
        descView = findViewById(R.id.tv_desc);
    }

    @Override
    public void inflateLayout(Context context) {
        super.inflateLayout(context);
        // Views are looked up once here, so bindData must not run before inflateLayout.
        bindViews();
    }

    @Override
    public void bindData(int position, NoticeMessage data) {
        String formatTime = DateFormatter.formatDateTime(data.getCreateTime());
        timeView.setText(formatTime);
        // data and its body must be non-null and the body a NoticeMsgBody11; none of this is
        // checked.
        NoticeMsgBody11 body = (NoticeMsgBody11) data.getChatMsgBody();
        this.body = body;
        titleView.setText(body.getMsgTitle());
        descView.setText(body.getMsgContent());
    }

    @Override
    public int getLayoutId() {
        return R.layout.notice_item_11;
    }
}
