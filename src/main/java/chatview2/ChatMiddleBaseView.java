/*
 * Base for centred chat items such as system hints and commodity cards, which build their view
 * tree from a middle template. Subclasses supply only the content layout through getLayoutId, and
 * it is inflated into the template's real content container.
 */
package chatview2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarinex.kidim.R;
import com.quarinex.kidim.ui.chat.ChatView;

import chat.adapter2.BaseChatAdapter;

public abstract class ChatMiddleBaseView extends ChatView {

    public ChatMiddleBaseView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public int getTemplateLayoutId() {
        return R.layout.bbkf_chat_middle_template;
    }

    @Override
    public void initViews(Context context, View rootView) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ChatMiddleBaseView.this.setOrientation(VERTICAL);

        View templateView = inflater.inflate(getTemplateLayoutId(), ChatMiddleBaseView.this);
        // contentContainer must be set before the content inflate below. Subclasses also read it
        // after super.initViews returns, for example to set a bubble background.
        contentContainer = (ViewGroup) templateView.findViewById(R.id.chat_layout_content_real_container);

        //内容区域
        inflater.inflate(getLayoutId(), contentContainer);

        //时间线
        timeContainer = (View) templateView.findViewById(R.id.chat_time_line_layout);
        timeView = (TextView) templateView.findViewById(R.id.chat_tv_timeline);


    }

    /**
     * 子类重写者增加自己的ContentView
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initLayout() {

    }
}
