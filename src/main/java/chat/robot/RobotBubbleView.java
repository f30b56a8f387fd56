/*
 * Base chat row for robot replies, with subclasses choosing the template, bubble and keyword-item
 * layouts. bind takes one of two paths. A structured RobotMessage with answer data fills the top
 * text, the bottom remark and the keyword list, and hides all feedback controls. Any other body
 * shows the message text (or newMessage), related questions and, for recent messages, feedback
 * controls chosen by controlType. Tapping a keyword strips a leading "N." prefix and hands the
 * text on as a new text message body. A long press on the text offers a one-item copy menu.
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

import app.adapter.BaseListAdapter;
import app.app.info.ConfigAccessor;
import app.chat.common.ServerTimeSync;
import app.chat.msg.ChatMsgFactory;
import app.consult.QuestionDetail;
import app.device.TextClickHelper;
import app.event.EventBusHelper;
import chat.adapter2.BaseChatAdapter;
import message.ChatMessage;
import chat.popup.StringListPopup;
import com.quarinex.component.view.xlinearlayout.XLinearLayout;
import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.kfc.dialog.KWIMRobotCommentDialog;
import com.quarinex.kidim.msg.model.ChatRobotMsgBody;
import com.quarinex.kidim.ui.chat.ChatBubbleView;
import com.quarinex.kidim.ui.event.KWIMToManEvent;

import java.util.ArrayList;

public abstract class RobotBubbleView extends ChatBubbleView {

    public RobotBubbleView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }



    //content
    public TextView messageText;
    //关键字
    public XLinearLayout keywordList;

    /**
     * Created lazily on the first bind that has keywords, then reused by later binds of this
     * recycled view.
     */
    public KeywordAdapter keywordAdapter;

    //服务消息
    public RelativeLayout topLayout;
    public TextView topText;

    public RelativeLayout bottomLayout;
    public TextView bottomText;


    @Override
    public void initLayout() {
        super.initLayout();
    }

    @Override
    public void initViews(Context context, View container) {
        super.initViews(context, container);
        messageText = ((TextView) findViewById(R.id.chat_tv_msg));
        topLayout= ((RelativeLayout) findViewById(R.id.top_layout));
        topText= ((TextView) findViewById(R.id.chat_tv_msg_top));

        keywordList = ((XLinearLayout) findViewById(R.id.chat_tv_items));

        bottomLayout = ((RelativeLayout) findViewById(R.id.bottom_layout));
        bottomText = ((TextView) findViewById(R.id.chat_tv_msg_bottom));

        // LinkMovementMethod makes the links that TextClickHelper puts into these texts clickable.
        // The null checks let layouts without these views work.
        if (messageText != null) {
            messageText.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (topText != null) {
            topText.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (bottomText != null) {
            bottomText.setMovementMethod(LinkMovementMethod.getInstance());
        }

    }

    @Override
    public void initClickListeners() {
        super.initClickListeners();
        messageText.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onContentLongClick(v);
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
        keywordList.setOnItemClickListener(new XLinearLayout.OnItemClickListener() {
            @Override
            public void onItemClicked(View container, Object item, int position) {
                // Drops everything up to the first dot, so "2.How to pay" becomes "How to pay".
                // Text with no dot, or with a dot at index 0, is kept whole.
                String content = (item != null ? item.toString() : "");
                int start = content.indexOf(".");
                if (start >  0 && content.length() >= start +1) {
                    content = content.substring(start +1);
                }
                EventBusHelper.register(ChatMsgFactory.newTextMsgBody(content));
                onKeywordSelected(content);
            }
        });

    }

    private void onKeywordSelected(String s) {
    }

    @Override
    public boolean onContentLongClick(View anchor) {
        // The long-click flag is set even when no popup is shown because the adapter is missing.
        TextClickHelper.setmLongCliked(true);
        if (adapter == null) {
            return true;
        }

        // The menu holds only the copy entry, and index 0 is the one routed to onMenuItemClick.
        ArrayList<String> items = new ArrayList<>();
        items.add("复制");
        if (items.isEmpty()) {
            return true;
        }

        StringListPopup popup = new StringListPopup(activity, contentContainer, items, new StringListPopup.OnStringItemSelectedListener() {
            @Override
            public void onItemSelected(int index, String item) {
                if (index == 0) {
                    onMenuItemClick(item, index);
                }
            }
        });

        popup.showAtView(anchor);
        return true;
    }

    @Override
    public void bind(int position, ChatMessage msg) {
        super.bind(position, msg);

        final ChatRobotMsgBody data = ((ChatRobotMsgBody) message.getChatMsgBody());
        // Structured answers return early at the end of this block, with the feedback controls
        // hidden, so the expiry check and feedback controls below never apply to them. A null
        // answer falls through to the plain-text path.
        if (data.message instanceof ChatRobotMsgBody.RobotMessage) {
            messageText.setVisibility(View.GONE);
            ChatRobotMsgBody.RobotMessage robotMessage = ((ChatRobotMsgBody.RobotMessage) data.message);
            ChatRobotMsgBody.RobotAnswer data2 = robotMessage.getData();
            if (data2!=null) {
                if (!TextUtils.isEmpty(data2.first)) {
                    topLayout.setVisibility(View.VISIBLE);
                    TextClickHelper.setClickableText(getContext(), topText, data2.first);
                } else {
                    topLayout.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(data2.remark)) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    TextClickHelper.setClickableText(getContext(), bottomText, data2.remark);
                } else {
                    bottomLayout.setVisibility(View.GONE);
                }

                // The keyword list is shown only for a non-empty keyword list; otherwise it is
                // hidden so that a recycled view drops old keywords.
                if(data2.getKeyWords()!=null && !data2.getKeyWords().isEmpty()){
                    keywordList.setVisibility(View.VISIBLE);
                    if(keywordAdapter == null){
                        keywordAdapter = new KeywordAdapter(getContext(), getRobotItemLayout());
                    }
                    keywordList.setAdapter(keywordAdapter);
                    keywordAdapter.setData(data2.getKeyWords());
                } else {
                    keywordList.setVisibility(View.GONE);
                }

                // On this path each feedback view is null-checked on its own, unlike the
                // plain-text path below.
                if (commentView != null) commentView.setVisibility(View.GONE);
                if (praiseView != null) praiseView.setVisibility(View.GONE);
                if (discontentView != null) discontentView.setVisibility(View.GONE);
                if (toManView != null) toManView.setVisibility(View.GONE);
                return;
            }
        }



        topLayout.setVisibility(View.GONE);
        messageText.setVisibility(View.VISIBLE);

        bottomLayout.setVisibility(View.GONE);

        keywordList.setVisibility(View.GONE);
        // A non-empty newMessage replaces the message text. Null values become empty strings.
        String txt = (data.message != null ? data.message.toString() : "");
        String newTxt = (data.newMessage != null ? data.newMessage.toString() : "");
        if (!TextUtils.isEmpty(newTxt)) {
            txt = newTxt;
        }

        TextClickHelper.setClickableText(getContext(), messageText, txt);


        if (data.relatedQuestions != null && !data.relatedQuestions.isEmpty()) {
            keywordList.setVisibility(View.VISIBLE);
            if(keywordAdapter==null) {
                keywordAdapter = new KeywordAdapter(getContext(), getRobotItemLayout());
            }
            keywordList.setAdapter(keywordAdapter);
            // The related questions are copied into a new list before being handed to the adapter.
            ArrayList<String> items = new ArrayList<String>();
            items.addAll(data.relatedQuestions);
            keywordAdapter.setData(items);
        } else {
            keywordList.setVisibility(View.GONE);
        }

        // If any of the four feedback views is missing, the method returns without changing their
        // visibility.
        if (commentView == null || praiseView == null || discontentView == null || toManView == null) {
            return;
        }

        // All are hidden first so that a recycled view starts clean; controlType then shows a
        // subset.
        commentView.setVisibility(View.GONE);
        praiseView.setVisibility(View.GONE);
        discontentView.setVisibility(View.GONE);
        toManView.setVisibility(View.GONE);


        int RobotMsgExpires = ConfigAccessor.getRobotMsgExpires();
        // The expiry is in hours. For example, 24 gives 86,400,000 ms, and a message older than
        // that keeps every feedback control hidden.
        if (ServerTimeSync.getCurrentTimeMillis() - msg.getDate() > RobotMsgExpires * 3600 * 1000L) {
            return;
        }

        final String controlType = data.controlType;
        // "1" shows comment, praise and discontent, "2" shows comment and the to-man button, and
        // any other value leaves all of them hidden.
        if (TextUtils.equals(controlType, "1")) {
            ChatRobotMsgBody.RobotQuestion question = data.questionVo;
            // A missing question leaves its fields as empty strings. The content is the text
            // actually shown, including newMessage when present. The builder files withReason as
            // the question id and withQuestionId as the content (see QuestionDetail's constructor).
            final QuestionDetail detail = new QuestionDetail.QuestionDetailBuilder()
                    .withReason(question != null ? question.getQuestionId() : "")
                    .withQuestionId(question != null ? question.getContent() : "")
                    .withContent(txt)
                    .withSellerId(question != null ? question.getSellerId() : "")
                    .withMsgId(msg.getMsgPacketId())
                    .withBusinessKey(msg.getThread())
                    .build();
            // The same detail object is reused by every click on this bind, and each click
            // overwrites its level and reason before handing it on.
            commentView.setVisibility(View.VISIBLE);
            praiseView.setVisibility(View.VISIBLE);
            discontentView.setVisibility(View.VISIBLE);

            praiseView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Praise sets level "1" with no reason.
                    detail.setLevel("1");
                    detail.setReason(null);
                    EventBusHelper.register(detail);
                }
            });

            discontentView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    new KWIMRobotCommentDialog(getContext(), new KWIMRobotCommentDialog.CommentSelectListener() {
                        @Override
                        public void onCommentSelected(String level) {
                            // Discontent sets level "0". The value chosen in the dialog, passed as
                            // level, is stored as the reason.
                            detail.setLevel("0");
                            detail.setReason(level);
                            EventBusHelper.register(detail);
                        }
                    }).show();
                }
            });
        } else if (TextUtils.equals(controlType, "2")) {
            commentView.setVisibility(View.VISIBLE);
            toManView.setVisibility(View.VISIBLE);

            toManView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBusHelper.register(new KWIMToManEvent(0));
                }
            });
        }
    }

    @Override
    public void copyContent() {
        // Copies the message text only, even when bind displayed newMessage instead.
        ChatRobotMsgBody data = ((ChatRobotMsgBody) message.getChatMsgBody());
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, data.message != null ? data.message.toString() : ""));
    }
    @Override
    public int getLayoutId() {
        return R.layout.chat_robot_left;
    }

    public int getRobotItemLayout(){
        return R.layout.chat_robot_left_item;
    }


    /**
     * Shows each keyword with the same "N." prefix stripping as the click handler. The divider
     * under an item is visible except on the last item. It stays INVISIBLE, keeping its space,
     * when there is a single item. With three items, positions 0 and 1 show the line and position
     * 2 does not.
     */
    public static class KeywordAdapter extends BaseListAdapter<String> {

        public KeywordAdapter(Context context, int itemLayout) {
            super(context, itemLayout);
        }

        @Override
        public void onItemViewCreated(View view, ViewGroup parent) {

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent, boolean isCreated) {
            // The item layout must contain chat_tv_msg; the divider view is optional and
            // null-checked.
            TextView content = ((TextView) convertView.findViewById(R.id.chat_tv_msg));
            View bottonLine = (convertView.findViewById(R.id.bottonLineView));
            String text = getItem(position);
            if(TextUtils.isEmpty(text)){
                text = "";
            }
            int start = text.indexOf(".");
            if (start>0 && text.length() >= start+1) {
                text = text.substring(start +1);
            }
            content.setText(text);

            if(bottonLine != null){
                if(getCount() > 1 && position != getCount() - 1){
                    bottonLine.setVisibility(View.VISIBLE);
                }else{
                    bottonLine.setVisibility(View.INVISIBLE);
                }
            }
            return convertView;
        }
    }
}
