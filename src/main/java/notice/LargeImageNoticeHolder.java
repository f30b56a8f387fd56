/*
 * Shows a notice with title, description, time and a large picture. inflateLayout binds the views
 * of the notice_item_1 layout and shows the large icon while hiding the small one. bindData fills
 * them from a NoticeMsgBody2 and keeps that body in a field. The click listener, set once in
 * bindListeners, reads that field, so a tap opens the jump URL of the notice bound last.
 */
package notice;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.device.DateFormatter;

import app.chat.notice.NoticeMessage;

import app.chat.util.ImageLoadHelper;

import image.ImageSize;

import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.notice.NoticeMsgBody2;
import com.quarinex.kidim.ui.NoticeMsgAdapter;

public class LargeImageNoticeHolder extends NoticeItemView {
    private TextView timeView;
    private ImageView largeIcon;
    private TextView titleView;
    private ImageView smallIcon;
    private TextView descView;
    private NoticeMsgBody2 body;

    public LargeImageNoticeHolder(Context context, NoticeMsgAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before any bindData the body is null and a tap does nothing.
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
        largeIcon.setVisibility(View.VISIBLE);
        smallIcon.setVisibility(View.GONE);
    }

    @Override
    public void bindData(int position, NoticeMessage data) {
        String formatTime = DateFormatter.formatDateTime(data.getCreateTime());
        timeView.setText(formatTime);
        // Requires a non-null notice whose body is a NoticeMsgBody2; another body type throws
        // ClassCastException here.
        NoticeMsgBody2 body = (NoticeMsgBody2) data.getChatMsgBody();
        this.body = body;
        titleView.setText(body.getMsgTitle());
        descView.setText(body.getMsgContent());
        // Visibility is set in both branches, so a view bound again does not keep the picture
        // state of an earlier notice; the empty case still calls the loader, passing View.GONE as
        // its visibility argument.
        if (TextUtils.isEmpty(body.getMsgPicUrl())) {
            largeIcon.setVisibility(View.GONE);
            ImageLoadHelper.loadMallAvatar(largeIcon, body.getMsgPicUrl(), ImageSize.LARGE, View.GONE, null);
        } else {
            largeIcon.setVisibility(View.VISIBLE);
            ImageLoadHelper.loadMallAvatar(largeIcon, body.getMsgPicUrl(), ImageSize.LARGE, View.VISIBLE, null);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.notice_item_1;
    }
}
