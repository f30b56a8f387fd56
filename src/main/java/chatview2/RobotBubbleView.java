/*
 * Chat bubble for robot replies. bind chooses between a structured answer (top text, remark and
 * keyword list) and plain text with related questions, and in the plain case decides whether
 * feedback controls for praise, discontent and transfer to a human appear. initClickListeners and
 * bind rely on the view fields that initViews fills. Tapping a keyword strips its numbering prefix
 * and hands a new text body to EventBusHelper; long-pressing the message opens a copy popup.
 * KeywordAdapter renders each keyword row and hides the divider on the last one.
 */
package chatview2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.kfc.dialog.KWIMRobotCommentDialog;
import com.quarinex.kidim.msg.model.ChatRobotMsgBody;
import com.quarinex.kidim.ui.chat.ChatBubbleView;
import com.quarinex.kidim.ui.event.KWIMToManEvent;
import com.quarinex.component.view.xlinearlayout.XLinearLayout;

import app.adapter.BaseListAdapter;
import app.chat.helper2.AppConfigHelper;
import chat.adapter2.BaseChatAdapter;
import message.ChatMessage;
import app.chat.common.ServerTimeSync;
import app.event.EventBusHelper;
import app.message.ChatMsgBodyFactory;
import app.util.ClickableTextHelper;
import chat.message.QuestionDetail;
import ui.popup.StringListPopup;

import java.util.ArrayList;

public abstract class RobotBubbleView extends ChatBubbleView {

    public TextView messageText;

    public TextView topText;
    public TextView bottomText2;
    /**
     * Created on the first bind that has keywords or related questions, then reused by later binds
     * of this view.
     */
    public KeywordAdapter keywordAdapter;
    public RelativeLayout topLayout;
    public RelativeLayout bottomLayout;
    /**
     * Shared by the structured-answer keywords and the related-questions list; every path through
     * bind sets it either visible or gone.
     */
    public XLinearLayout keywordList;

    public RobotBubbleView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public void initClickListeners() {
        super.initClickListeners();
        // Returning true consumes the long press, so no ordinary click fires after the popup
        // opens.
        messageText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onContentLongClick(v);
                return true;
            }
        });
        keywordList.setOnItemClickListener(new XLinearLayout.OnItemClickListener() {
            @Override
            public void onItemClicked(View view, Object model, int position) {
                String keyword = "";
                if (model != null) {
                    keyword = model.toString();
                }
                // Strips a leading numbering prefix: in "2.Shipping time" the dot is at index 1,
                // so "Shipping time" is used; a dot at index 0 or no dot leaves the text whole.
                int index = keyword.indexOf(".");
                if (index > 0 && keyword.length() >= index + 1) {
                    keyword = keyword.substring(index + 1);
                }
                // The chosen keyword is handed to EventBusHelper.register as a new text message
                // body before the local hook runs.
                EventBusHelper.register(ChatMsgBodyFactory.newTextBody(keyword));
                onKeywordChosen(keyword);
            }
        });
    }

    @Override
    public void initLayout() {
        super.initLayout();
    }

    @Override
    public int getLayoutId() {
        return R.layout.bbkf_chat_robot_left;
    }

    private void onKeywordChosen(String text) {
    }

    @Override
    public void initViews(Context context, View view) {
        super.initViews(context, view);
        messageText = (TextView) findViewById(R.id.chat_tv_msg);
        topLayout = (RelativeLayout) findViewById(R.id.top_layout);
        topText = (TextView) findViewById(R.id.chat_tv_msg_top);
        keywordList = (XLinearLayout) findViewById(R.id.chat_tv_items);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
        bottomText2 = (TextView) findViewById(R.id.chat_tv_msg_bottom);
        // Link movement lets the clickable spans set by ClickableTextHelper react to taps; the
        // null checks allow a layout that lacks one of these views.
        if (messageText != null) {
            messageText.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (topText != null) {
            topText.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (bottomText2 != null) {
            bottomText2.setMovementMethod(LinkMovementMethod.getInstance());
        }

    }

    @Override
    public boolean onContentLongClick(View view) {
        // The long press is flagged in ClickableTextHelper first, so the flag is set even when
        // contentContainer is null and no popup appears.
        ClickableTextHelper.setmLongCliked(true);
        if (contentContainer == null) {
            return true;
        }
        ArrayList<String> menus = new ArrayList<String>();
        menus.add("复制");
        if (menus.isEmpty()) {
            return true;
        }
        // The popup is tied to contentContainer and shown at the pressed view; only position 0,
        // the single copy entry, is forwarded to onMenuItemClick.
        StringListPopup popup = new StringListPopup(activity, contentContainer, menus, new StringListPopup.StringSelectListener() {
            @Override
            public void onSelect(int position, String item) {
                if (position == 0) {
                    onMenuItemClick(item, position);
                }
            }
        });
        popup.show(view);
        return true;
    }

    @Override
    public void bind(int position, ChatMessage msg) {
        super.bind(position, msg);
        // The cast requires this view to be bound only to robot bodies; any other body type throws
        // ClassCastException here.
        ChatRobotMsgBody body = (ChatRobotMsgBody) message.getChatMsgBody();
        // The structured path is taken only for a RobotMessage whose data is non-null; otherwise
        // control falls through to the plain-text path below.
        if (body.message instanceof ChatRobotMsgBody.RobotMessage) {
            messageText.setVisibility(View.GONE);
            ChatRobotMsgBody.RobotMessage keyData = (ChatRobotMsgBody.RobotMessage) body.message;
            ChatRobotMsgBody.RobotAnswer answerData = keyData.getData();
            if (answerData != null) {
                if (!TextUtils.isEmpty(answerData.first)) {
                    topLayout.setVisibility(View.VISIBLE);
                    ClickableTextHelper.setClickableText(getContext(), topText, answerData.first);
                } else {
                    topLayout.setVisibility(View.GONE);
                }
                // An empty remark hides only bottomText2; bottomLayout keeps whatever visibility
                // it had before.
                if (!TextUtils.isEmpty(answerData.remark)) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    bottomText2.setVisibility(View.VISIBLE);
                    ClickableTextHelper.setClickableText(getContext(), bottomText2, answerData.remark);
                } else {
                    bottomText2.setVisibility(View.GONE);
                }
                if (answerData.getKeyWords() != null && !answerData.getKeyWords().isEmpty()) {
                    keywordList.setVisibility(View.VISIBLE);
                    if (keywordAdapter == null) {
                        keywordAdapter = new KeywordAdapter(getContext(), getRobotItemLayout());
                    }
                    keywordList.setAdapter(keywordAdapter);
                    keywordAdapter.setData(answerData.getKeyWords());
                } else {
                    keywordList.setVisibility(View.GONE);
                }
                // The comment, praise, discontent and transfer views are hidden before returning.
                if (commentView != null) commentView.setVisibility(View.GONE);
                if (praiseView != null) praiseView.setVisibility(View.GONE);
                if (discontentView != null) discontentView.setVisibility(View.GONE);
                if (toManView != null) toManView.setVisibility(View.GONE);
                // Returning here skips the expiry and questionVo checks, so a structured answer
                // never shows feedback controls.
                return;
            }
        }
        // The plain path resets the structured views so that nothing from an earlier structured
        // bind of this view stays on screen.
        messageText.setVisibility(View.VISIBLE);
        topLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        keywordList.setVisibility(View.GONE);
        String text = "";
        if (body.message != null) {
            text = body.message.toString();
        }
        // A non-empty newMessage takes precedence: with message "Hi" and newMessage "Hello" the
        // bubble shows "Hello", while a null or empty newMessage keeps "Hi".
        String t = body.newMessage != null ? body.newMessage.toString() : "";
        if (!TextUtils.isEmpty(t)) {
            text = t;
        }
        ClickableTextHelper.setClickableText(getContext(), messageText, text);

        if (body.relatedQuestions != null && !body.relatedQuestions.isEmpty()) {
            keywordList.setVisibility(View.VISIBLE);
            if (keywordAdapter == null) {
                keywordAdapter = new KeywordAdapter(getContext(), getRobotItemLayout());
            }
            keywordList.setAdapter(keywordAdapter);
            // relatedQuestions is copied into a new ArrayList before it is passed to setData.
            ArrayList<String> strings = new ArrayList<>();
            strings.addAll(body.relatedQuestions);
            keywordAdapter.setData(strings);
        } else {
            keywordList.setVisibility(View.GONE);
        }
        // 处理机器人点赞、点踩，转人工相关逻辑
        if (commentView == null) {
            return;
        }
        if (praiseView == null) {
            return;
        }
        if (discontentView == null) {
            return;
        }
        if (toManView == null) {
            return;
        }
        // The four controls are hidden first, so each early return below leaves them hidden; if
        // any of the four is null, none of them is touched.
        commentView.setVisibility(View.GONE);
        praiseView.setVisibility(View.GONE);
        discontentView.setVisibility(View.GONE);
        toManView.setVisibility(View.GONE);
        //机器人消息超过配置的小时数后，不再显示点赞、点踩及转人工
        int hours = AppConfigHelper.getRobotMsgExpires();
        // Example: with 24 configured hours the limit is 86,400,000 ms, so a message dated 25
        // hours before the server-synced time keeps every control hidden. hours * 3600 is computed
        // as int and then widened to long by the 1000L factor.
        if (ServerTimeSync.getCurrentTimeMillis() - msg.getDate() > (hours * 60 * 60 * 1000L)) {
            return;
        }
        // Without questionVo nothing more happens and the controls stay hidden.
        if (body.questionVo != null) {
            //1显示icon,2不显示icon,0显示icon
            String isMatch = body.questionVo.getIsMatch();
            if ("2".equals(isMatch)) {
                return;
            }
            // Any isMatch other than "1" or "2", including "0" and null, takes the
            // transfer-to-human branch below.
            boolean isShow = "1".equals(isMatch);
            // The detail is final so the listeners can capture it; the same instance is changed
            // and registered again on each click.
            final QuestionDetail questionDetail = new QuestionDetail.QuestionDetailBuilder().reason(body.questionVo.getQuestionId()).questionId(body.questionVo.getContent()).content(text).sellerId(body.questionVo.getSellerId()).build();
            if (isShow) {
                commentView.setVisibility(View.VISIBLE);
                praiseView.setVisibility(View.VISIBLE);
                discontentView.setVisibility(View.VISIBLE);
                praiseView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Praise sets level "1" and clears any reason left on the shared detail by
                        // an earlier discontent choice.
                        questionDetail.setLevel("1");
                        questionDetail.setReason(null);
                        EventBusHelper.register(questionDetail);
                    }
                });
                discontentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Discontent waits until the dialog reports a type, then registers level
                        // "0" with that type as the reason.
                        KWIMRobotCommentDialog dialog = new KWIMRobotCommentDialog(getContext(), new KWIMRobotCommentDialog.CommentSelectListener() {
                            @Override
                            public void onCommentSelected(String type) {
                                questionDetail.setLevel("0");
                                questionDetail.setReason(type);
                                EventBusHelper.register(questionDetail);
                            }
                        });
                        dialog.show();
                    }
                });
            } else {
                commentView.setVisibility(View.VISIBLE);
                toManView.setVisibility(View.VISIBLE);
                toManView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap registers a KWIMToManEvent built with 0 through EventBusHelper.
                        EventBusHelper.register(new KWIMToManEvent(0));
                    }
                });
            }
        }
    }

    /*** 获取关键字item子项布局 */
    public int getRobotItemLayout() {
        // Subclasses can override this to supply another row layout; the row must contain
        // chat_tv_msg, which getView reads without a null check.
        return R.layout.bbkf_chat_robot_left_item;
    }

    @Override
    public void copyContent() {
        // Only body.message is copied, even when bind displayed newMessage; a null message puts an
        // empty string on the clipboard.
        ChatRobotMsgBody body = (ChatRobotMsgBody) message.getChatMsgBody();
        ClipboardManager cm = (ClipboardManager) getContext().getSystemService(getContext().CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(null, body.message != null ? body.message.toString() : ""));
    }

    /**
     * Rows are built from the layout passed as res, which bind takes from getRobotItemLayout.
     */
    public static class KeywordAdapter extends BaseListAdapter<String> {

        public KeywordAdapter(Context context, int res) {
            super(context, res);
        }

        @Override
        public void onItemViewCreated(View view, ViewGroup parent) {

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent, boolean attachToRoot) {
            // convertView is read without a null check, so a null convertView here would throw
            // NullPointerException.
            TextView textview = convertView.findViewById(R.id.chat_tv_msg);
            View bottonLineView = convertView.findViewById(R.id.bottonLineView);
            String text = getItem(position);
            if (TextUtils.isEmpty(text)) {
                text = "";
            }
            // The same prefix stripping as the click handler, so the displayed text matches what a
            // tap sends: "1.Refund" is shown as "Refund".
            int index = text.indexOf(".");
            if (index > 0 && text.length() >= index + 1) {
                text = text.substring(index + 1);
            }
            textview.setText(text);
            if (bottonLineView != null) {
                // The divider is hidden on the last row: with three items rows 0 and 1 show it and
                // row 2 does not, and a single row never shows it.
                if (getCount() <= 1 || position == getCount() - 1) {
                    bottonLineView.setVisibility(View.INVISIBLE);
                } else {
                    bottonLineView.setVisibility(View.VISIBLE);
                }
            }
            return convertView;
        }
    }
}
