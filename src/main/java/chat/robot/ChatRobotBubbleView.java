/*
 * Renders a robot chat bubble with the same view lookup, long-press popup, keyword list and
 * two-path bind as ChatRobotBubbleBaseView, but with no rating or hand-off controls. bind ends
 * once the text sections and related questions are set. initViews fills the view fields that
 * initClickListeners and bind then use, so it has to run first. A keyword tap strips the
 * question's prefix and posts it through EventBusHelper before calling the static
 * onKeywordSelected. ChatRobotLeftBubbleView and ChatRobotRightBubbleView extend this class and
 * pick their layouts.
 */
package chat.robot;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarinex.component.view.xlinearlayout.XLinearLayout;
import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.model.ChatRobotMsgBody;
import com.quarinex.kidim.ui.chat.ChatBubbleView;
import chat.adapter2.BaseChatAdapter;
import chat.popup.StringListPopup;
import app.adapter.BaseListAdapter;
import app.chat.msg.ChatMsgFactory;
import app.device.TextClickHelper;
import app.event.EventBusHelper;
import message.ChatMessage;

import java.util.ArrayList;

public abstract class ChatRobotBubbleView extends ChatBubbleView {

    /**
     * Public view fields assigned only in initViews; a layout without one of these ids leaves that
     * field null.
     */
    public TextView messageView;
    /**
     * Built on the first bind that has keywords, using getRobotItemLayout, then reused with fresh
     * data.
     */
    public KeywordAdapter keywordAdapter;

    public RelativeLayout topLayout;
    public TextView topMessageView;
    public XLinearLayout keywordsView;
    public RelativeLayout bottomLayout;
    public TextView bottomMessageView;

    public ChatRobotBubbleView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public void initClickListeners() {
        super.initClickListeners();

        // Returning true consumes the long press, so no click follows it.
        messageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onContentLongClick(v);
                return true;
            }
        });
        keywordsView.setOnItemClickListener(new XLinearLayout.OnItemClickListener() {
            @Override
            public void onItemClicked(View v, Object data, int position) {
                String question = data != null ? data.toString() : "";
                // "1.Shipping time" becomes "Shipping time". A string with no dot, or with its
                // first dot at index 0, is passed on unchanged.
                int index = question.indexOf(".");
                if (index > 0 && question.length() >= index + 1) {
                    question = question.substring(index + 1);
                }
                // The stripped question is wrapped by ChatMsgFactory.newTextMsgBody and posted
                // before the static hook runs.
                EventBusHelper.post(ChatMsgFactory.newTextMsgBody(question));
                onKeywordSelected(ChatRobotBubbleView.this, question);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_robot_left;
    }

    /**
     * ChatRobotRightBubbleView overrides this; bind reads it only when it first creates
     * keywordAdapter.
     */
    public int getRobotItemLayout() {
        return R.layout.chat_robot_left_item;
    }

    @Override
    public void initLayout() {
        super.initLayout();
    }

    @Override
    public void initViews(Context context, View parent) {
        super.initViews(context, parent);

        messageView = (TextView) findViewById(R.id.chat_tv_msg);

        topLayout = findViewById(R.id.top_layout);
        topMessageView = findViewById(R.id.chat_tv_msg_top);
        keywordsView = findViewById(R.id.chat_tv_items);

        bottomLayout = findViewById(R.id.bottom_layout);
        bottomMessageView = findViewById(R.id.chat_tv_msg_bottom);

        // LinkMovementMethod makes link spans tappable; ids missing from the layout are skipped.
        if (messageView != null) {
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        if (topMessageView != null) {
            topMessageView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        if (bottomMessageView != null) {
            bottomMessageView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    public boolean onContentLongClick(View v) {
        // Set ahead of the adapter check, so the flag is raised even when no popup appears.
        TextClickHelper.setmLongCliked(true);
        if (adapter == null) return true;
        ArrayList<String> menus = new ArrayList<>();
        menus.add("\u590d\u5236");
        if (menus.isEmpty()) {
            return true;
        }
        // The one-entry menu has only position 0, which is passed to onMenuItemClick.
        StringListPopup popup = new StringListPopup(activity, contentContainer, menus, new StringListPopup.OnStringItemSelectedListener() {
            @Override
            public void onItemSelected(int position, String content) {
                if (position == 0) {
                    onMenuItemClick(content, position);
                }
            }
        });
        popup.showAtView(v);
        return true;
    }

    @Override
    public void bind(int position, ChatMessage msg) {
        super.bind(position, msg);
        // Assumes a ChatRobotMsgBody; a RobotMessage with null data takes the plain-text path
        // instead.
        ChatRobotMsgBody messageBody = (ChatRobotMsgBody) message.getChatMsgBody();
        if (messageBody.message instanceof ChatRobotMsgBody.RobotMessage) {
            messageView.setVisibility(View.GONE);
            ChatRobotMsgBody.RobotAnswer data = ((ChatRobotMsgBody.RobotMessage) messageBody.message).getData();
            if (data != null) {
                if (!TextUtils.isEmpty(data.first)) {
                    topLayout.setVisibility(View.VISIBLE);
                    TextClickHelper.setClickableText(getContext(), topMessageView, data.first);
                } else {
                    topLayout.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(data.remark)) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    bottomMessageView.setVisibility(View.VISIBLE);
                    TextClickHelper.setClickableText(getContext(), bottomMessageView, data.remark);
                } else {
                    bottomMessageView.setVisibility(View.GONE);
                }
                if (data.getKeyWords() != null && !data.getKeyWords().isEmpty()) {
                    keywordsView.setVisibility(View.VISIBLE);
                    if (keywordAdapter == null) {
                        keywordAdapter = new KeywordAdapter(getContext(), getRobotItemLayout());
                    }
                    keywordsView.setAdapter(keywordAdapter);
                    keywordAdapter.setData(data.getKeyWords());
                } else {
                    keywordsView.setVisibility(View.GONE);
                }
                // The payload path ends here, with messageView hidden and the sections set above.
                return;
            }
        }
        // Resets the payload sections so an earlier payload bind leaves none of them showing.
        messageView.setVisibility(View.VISIBLE);
        topLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        keywordsView.setVisibility(View.GONE);
        String oldMsgContent = messageBody.message != null ? messageBody.message.toString() : "";
        String newMsgContent = messageBody.newMessage != null ? messageBody.newMessage.toString() : "";

        // Non-empty newMessage text is preferred over message; with both null the view gets an
        // empty string.
        String message = TextUtils.isEmpty(newMsgContent) ? oldMsgContent : newMsgContent;
        TextClickHelper.setClickableText(getContext(), messageView, message);

        // A new list copied from relatedQuestions goes to the adapter; null or empty hides the
        // list.
        if (messageBody.relatedQuestions != null && !messageBody.relatedQuestions.isEmpty()) {
            keywordsView.setVisibility(View.VISIBLE);
            if (keywordAdapter == null) {
                keywordAdapter = new KeywordAdapter(getContext(), getRobotItemLayout());
            }
            keywordsView.setAdapter(keywordAdapter);
            ArrayList<String> keywords = new ArrayList<>();
            keywords.addAll(messageBody.relatedQuestions);
            keywordAdapter.setData(keywords);
        } else {
            keywordsView.setVisibility(View.GONE);
        }
    }

    @Override
    public void copyContent() {
        // Copies the text of message only, never newMessage; a null message gives an empty clip
        // with no label.
        ChatRobotMsgBody messageBody = (ChatRobotMsgBody) message.getChatMsgBody();
        ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText(null, messageBody.message != null ? messageBody.message.toString() : "");
        clipboardManager.setPrimaryClip(clipData);
    }

    public static void onKeywordSelected(ChatRobotBubbleView view, String keyword) {
        view.handleKeyword(keyword);
    }

    private void handleKeyword(String question) {

    }

    /**
     * Row adapter that strips the prefix up to the first dot and draws dividers between rows.
     */
    public static class KeywordAdapter extends BaseListAdapter<String> {

        public KeywordAdapter(Context context, int resId) {
            super(context, resId);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent, boolean inflate) {
            TextView textView = view.findViewById(R.id.chat_tv_msg);
            View mDiverView = view.findViewById(R.id.bottonLineView);
            String question = getItem(position);
            if (TextUtils.isEmpty(question)) {
                question = "";
            }
            int index = question.indexOf(".");
            if (index > 0 && question.length() >= index + 1) {
                question = question.substring(index + 1);
            }
            textView.setText(question);

            // 隐藏最后一个的机器人问题分割线
            if (mDiverView != null) {
                // The divider shows on every row but the last; when getCount() is 1 it is hidden
                // as well, and INVISIBLE keeps its space.
                if ((getCount() > 1 && position != getCount() - 1)) {
                    mDiverView.setVisibility(VISIBLE);
                } else {
                    mDiverView.setVisibility(INVISIBLE);
                }
            }
            return view;
        }

        @Override
        public void onItemViewCreated(View view, ViewGroup parent) {
        }
    }
}
