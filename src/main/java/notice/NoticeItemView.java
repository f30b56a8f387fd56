/*
 * Base frame for notice list items. The constructor stores the adapter and then, in setup, runs
 * beforeInflate, inflateLayout and bindListeners in that order. Subclass views and listeners are
 * therefore ready before the subclass constructor body runs. Subclasses supply the layout id and
 * fill their views in bindData.
 */
package notice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quarinex.kidim.bi.chatnotice.adapter.KWNoticeMsgAdapterWithChat;
import com.quarinex.kidim.ui.NoticeMsgAdapter;

import app.chat.notice.NoticeMessage;

/**
 * 消息通知的子View基类
 *
 */

public abstract class NoticeItemView extends FrameLayout {

    /**
     * adapter
     */
    public NoticeMsgAdapter adapter;

    public NoticeItemView(Context context, NoticeMsgAdapter adapter) {

        super(context);

        // Assigned before setup, because setup tests the adapter's type.
        this.adapter = adapter;

        // This runs inside the superclass constructor. Any subclass field it assigns must have no
        // initializer, or Java resets it after super returns.
        setup(context);
    }

    private void setup(Context context) {

        //outside the chat list, the item fills the parent's width
        if (!(adapter instanceof KWNoticeMsgAdapterWithChat)) {
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        beforeInflate();

        //load the item layout
        inflateLayout(context);

        bindListeners();

    }

    public void beforeInflate() {
    }

    public void inflateLayout(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates into this FrameLayout itself, so findViewById on the item finds the layout's
        // views.
        inflater.inflate(getLayoutId(), this);
    }

    public void bindListeners() {
    }


    public abstract void bindData(int position, NoticeMessage message);

    public abstract int getLayoutId();


}
