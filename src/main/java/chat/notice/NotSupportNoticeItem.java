/*
 * Renders a placeholder row for notice messages that have no dedicated view: a time divider over a
 * content area. A click opens the URL from AppConfigHelper.getAppUpgradeUrl3 through the chat
 * manager. bindData reads the message type; for two types it hides the divider and removes the
 * content's side margins. All other types show the divider and use the common horizontal margin.
 */
package chat.notice;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarinex.kidim.R;
import com.quarinex.kidim.ui.NoticeMsgAdapter;

import app.util.DateFormatUtils;

import app.chat.helper2.AppConfigHelper;

import app.chat.notice.NoticeMessage;

import logging.Logger;

public class NotSupportNoticeItem extends BaseNoticeItemView {
    TextView tvTimeDivide;
    View contentLayout;

    public NotSupportNoticeItem(Context context, NoticeMsgAdapter adapter) {
        super(context, adapter);
    }
    /**
     * Pixel size of the chat_common_horizontal_margin dimension. It is read once in inflateLayout
     * and applied to the content view in bindData.
     */
    private int margin;

    @Override
    public void bindListeners() {
        super.bindListeners();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                adapter.getChatManager().showMessage(getContext(), null, AppConfigHelper.getAppUpgradeUrl3(), null);
            }
        });
    }

    /**
     * Sets equal left and right margins on the content view's existing layout params, but only
     * when they are margin params; other param types are left untouched. Any throwable is logged
     * and swallowed.
     */
    private void setContentMargin(int margin) {
        try {
            ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
                params.leftMargin = margin;
                params.rightMargin = margin;
            }
        } catch (Throwable e) {
            Logger.d("ddddddddddd", e);
        }

    }

    @Override
    public void inflateLayout(Context context) {
        super.inflateLayout(context);
        tvTimeDivide = (TextView) findViewById(R.id.tv_time_divide);
        contentLayout = findViewById(R.id.content_layout);
        margin = context.getResources().getDimensionPixelSize(R.dimen.chat_common_horizontal_margin);
    }

    @Override
    public void bindData(int index, NoticeMessage bean) {
        String time = DateFormatUtils.formatTimestamp(bean.getCreateTime());
        tvTimeDivide.setText(time);
        String msgType = bean.getMsgType();
        // Message types "6" and "21" are shown without time divider and side margins
        if (TextUtils.equals(msgType, "6") || TextUtils.equals(msgType, "21")) {
            tvTimeDivide.setVisibility(View.GONE);
            setContentMargin(0);
        } else {
            tvTimeDivide.setVisibility(View.VISIBLE);
            setContentMargin(margin);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.notice_item_not_support;
    }

}
