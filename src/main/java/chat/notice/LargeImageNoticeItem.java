/*
 * Renders a large-image notice row from a NoticeMsgBody2. It uses the same notice_item_1 layout as
 * IconNoticeItem, but after inflation the large image is shown and the small one hidden. bindData
 * fills the time divider, title and content. It then shows or hides the large image depending on
 * whether the body carries a picture URL. A row click forwards the body's jump URL to the chat
 * manager.
 */
package chat.notice;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.notice.NoticeMsgBody2;
import com.quarinex.kidim.ui.NoticeMsgAdapter;

import app.util.DateFormatUtils;

import app.chat.helper.ImageHelper;

import chat.support.ThumbnailSize;

import app.chat.notice.NoticeMessage;

public class LargeImageNoticeItem extends BaseNoticeItemView {
    private TextView tvTimeDivide;
    private ImageView largeImage;
    private ImageView smallImage;
    private TextView tvTitle;
    private TextView tvDesc;
    /**
     * Latest bound body, read by the click listener. It is null before the first bind.
     */
    private NoticeMsgBody2 msgBody;

    public LargeImageNoticeItem(Context context, NoticeMsgAdapter adapter) {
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
        largeImage = (ImageView) findViewById(R.id.img_icon_large);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        smallImage = (ImageView) findViewById(R.id.img_icon_small);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
    }

    @Override
    public void inflateLayout(Context context) {
        super.inflateLayout(context);
        initViews();
        largeImage.setVisibility(View.VISIBLE);
        smallImage.setVisibility(View.GONE);

    }

    @Override
    public void bindData(int index, NoticeMessage bean) {
        String time = DateFormatUtils.formatTimestamp(bean.getCreateTime());
        tvTimeDivide.setText(time);
        NoticeMsgBody2 b = (NoticeMsgBody2) bean.getChatMsgBody();
        this.msgBody = b;
        tvTitle.setText(b.getMsgTitle());
        tvDesc.setText(b.getMsgContent());
        // Visibility is reset in both branches on every bind, so a row whose previous message had
        // a picture does not keep showing it. The same visibility constant is also passed to
        // loadImageCallback as its fourth argument.
        if (TextUtils.isEmpty(b.getMsgPicUrl())) {
            largeImage.setVisibility(View.GONE);
            ImageHelper.loadImageCallback(largeImage, b.getMsgPicUrl(), ThumbnailSize.LARGE, View.GONE, null);
        } else {
            largeImage.setVisibility(View.VISIBLE);
            ImageHelper.loadImageCallback(largeImage, b.getMsgPicUrl(), ThumbnailSize.LARGE, View.VISIBLE, null);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.notice_item_1;
    }
}
