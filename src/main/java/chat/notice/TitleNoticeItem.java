/*
 * Renders a text-only notice row from a NoticeMsgBody11 with a time divider, title and content. On
 * click, it opens the body's jump URL through the chat manager. bindData stores the body in
 * msgBody, and the listener registered in bindListeners reads it at click time.
 */
package chat.notice;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.notice.NoticeMsgBody11;
import com.quarinex.kidim.ui.NoticeMsgAdapter;

import app.util.DateFormatUtils;

import app.chat.notice.NoticeMessage;

public class TitleNoticeItem extends BaseNoticeItemView {

    private TextView tvTimeDivide;
    private TextView tvTitle;
    private TextView tvDesc;
    private NoticeMsgBody11 msgBody;


    public TitleNoticeItem(Context context, NoticeMsgAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks do nothing before the first bind or when the jump URL is empty, so rows
                // without a target stay inert.
                if (msgBody != null && !TextUtils.isEmpty(msgBody.getJumpUrl())) {
                    adapter.getChatManager().showMessage(getContext(), null, msgBody.getJumpUrl(), null);
                }
            }
        });
    }

    private void initViews() {
        tvTimeDivide = (TextView) findViewById(R.id.tv_time_divide);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
    }

    @Override
    public void inflateLayout(Context context) {
        super.inflateLayout(context);
        initViews();
    }

    @Override
    public void bindData(int index, NoticeMessage bean) {
        String time = DateFormatUtils.formatTimestamp(bean.getCreateTime());
        tvTimeDivide.setText(time);
        // The cast is unchecked, so a body of another type throws ClassCastException here.
        NoticeMsgBody11 b = (NoticeMsgBody11) bean.getChatMsgBody();
        this.msgBody = b;
        tvTitle.setText(b.getMsgTitle());
        tvDesc.setText(b.getMsgContent());
    }

    @Override
    public int getLayoutId() {
        return R.layout.notice_item_11;
    }
}
