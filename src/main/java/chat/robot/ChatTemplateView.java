/*
 * Base for chat items shown in the centred template. initViews inflates chat_middle_template
 * directly into this vertical layout, finds its content container and inflates the subclass's
 * getLayoutId() into it, then picks up the time-line container and text view for the parent
 * ChatView. Subclasses supply getLayoutId and may replace getTemplateLayoutId; initLayout does
 * nothing here.
 */
package chat.robot;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarinex.kidim.R;
import com.quarinex.kidim.ui.chat.ChatView;

import chat.adapter2.BaseChatAdapter;

public abstract class ChatTemplateView extends ChatView {


    public ChatTemplateView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public void initViews(Context context, View view) {
        LayoutInflater inflater = LayoutInflater.from(context);
        this.setOrientation(LinearLayout.VERTICAL);
        View real_container = inflater.inflate(getTemplateLayoutId(), this);
        // Must be found before the next inflate, since the subclass layout is attached to this
        // container rather than to the view itself.
        contentContainer = (ViewGroup) real_container.findViewById(R.id.chat_layout_content_real_container);
        inflater.inflate(getLayoutId(), contentContainer);
        timeContainer = real_container.findViewById(R.id.chat_time_line_layout);
        timeView = (TextView) real_container.findViewById(R.id.chat_tv_timeline);

    }

    @Override
    public int getTemplateLayoutId() {
        return R.layout.chat_middle_template;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initLayout() {

    }


}
