/*
 * Base notice-list row: the constructor stores the adapter, then sets layout params, inflates the
 * subclass layout into this frame and binds listeners; subclasses fill their views per message in
 * bindData.
 */
package chat.notice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.chat.notice.NoticeMessage;
import com.quarinex.kidim.ui.NoticeMsgAdapter;

public abstract class BaseNoticeItemView extends FrameLayout {

    public NoticeMsgAdapter adapter;

    public BaseNoticeItemView(Context context, NoticeMsgAdapter adapter) {
        super(context);
        this.adapter = adapter;
        init(context);
    }


    /**
     * Called from the constructor, so every hook runs before any subclass constructor body. Hooks
     * must not depend on fields that a subclass assigns in its own constructor.
     */
    private void init(Context context) {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        preInit();
        inflateLayout(context);
        bindListeners();
    }

    public void preInit() {

    }

    public void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(getLayoutId(), this);
    }

    public abstract int getLayoutId();

    public abstract void bindData(int position, NoticeMessage msg);

    public void bindListeners() {
    }
}
