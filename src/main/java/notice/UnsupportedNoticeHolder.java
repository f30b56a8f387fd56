/*
 * Renders the notice_item_not_support row. inflateLayout finds the time view and content layout
 * and reads the horizontal margin once; bindData then shows or hides the time and sets the
 * content's side margins by message type. A tap opens the URL from
 * ConfigAccessor.getAppUpgradeUrl2 through the chat manager.
 */
package notice;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.app.info.ConfigAccessor;

import app.device.DateFormatter;

import app.chat.notice.NoticeMessage;

import com.quarinex.kidim.R;
import com.quarinex.kidim.ui.NoticeMsgAdapter;

import logging.Logger;

public class UnsupportedNoticeHolder extends NoticeItemView {
    private TextView timeView;
    private View contentLayout;
    private int contentMargin;

    public UnsupportedNoticeHolder(Context context, NoticeMsgAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.getChatManager().showMessage(getContext(), null, ConfigAccessor.getAppUpgradeUrl2(), null);
            }
        });
    }

    @Override
    public void inflateLayout(Context context) {
        super.inflateLayout(context);
        timeView = findViewById(R.id.tv_time_divide);
        contentLayout = findViewById(R.id.content_layout);
        contentMargin = context.getResources().getDimensionPixelSize(R.dimen.chat_common_horizontal_margin);
    }

    @Override
    public void bindData(int position, NoticeMessage data) {
        String formatTime = DateFormatter.formatDateTime(data.getCreateTime());
        timeView.setText(formatTime);
        String msgType = data.getMsgType();
        // Types "21" and "6" get no time line and zero side margins; every other type shows the
        // time and uses the dimension margin, so msgType "6" gives margin 0 while "5" gives
        // contentMargin.
        if (TextUtils.equals(msgType, "21") || TextUtils.equals(msgType, "6")) {
            timeView.setVisibility(View.GONE);
            setContentMargin(0);
        } else {
            timeView.setVisibility(View.VISIBLE);
            setContentMargin(contentMargin);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.notice_item_not_support;
    }

    private void setContentMargin(int margin) {
        try {
            // Only margin-capable layout params are changed; with any other params type the layout
            // is left as it is.
            ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).leftMargin = margin;
                ((ViewGroup.MarginLayoutParams) params).rightMargin = margin;
            }
        } catch (Throwable e) {
            // Any throwable, such as one from a null contentLayout, is logged and swallowed, so
            // binding carries on.
            Logger.d("ddddddddddd", e);
        }
    }
}
