/*
 * Renders a chat bubble with a title, an optional tip footer, an action button and a vertical
 * timeline of states, all read from a ChatlogisticMsgBody. initViews attaches a vertical
 * LinearLayoutManager to the RecyclerView. On each bind, createTimelineItem turns every
 * StyledTextMsg in stateList into a TimelineItem, and a fresh KWIMTimelineRecyclerAdapter is
 * installed over the new list. The first state is styled apart from the rest by its dot, size and
 * fallback colour. initClickListeners builds a link interceptor guarded for 500 ms, and a long
 * press opens the shared message menu.
 */
package com.quarinex.kidim.ui.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.model.ChatlogisticMsgBody;
import com.quarinex.kidim.ui.view.logistic.KWIMTimelineRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import chat.adapter2.BaseChatAdapter;

import message.ChatMessage;

import app.chat.util.UserCardHelper;

import chat.msg.body.StyledTextMsg;

import app.chat.common.MessageMenuHelper;

import chat.popup.StringListPopup;

import timeline.TimelineItem;

import app.device.ChatUtils;
import util.LinkClickHandler;

public abstract class KWIMChatLogisticView extends ChatBubbleView {


    public TextView headTextView;
    public TextView footTextView;
    public RecyclerView timelineView;
    public TextView buttonTextView;
    public LinkClickHandler.ClickInterceptor linkCallback;
    /**
     * Replaced by a new list on every bind and handed to that bind's adapter.
     */
    public ArrayList<TimelineItem> timelineItems;
    /**
     * Armed by linkCallback on each call and cleared by a post 500 ms later.
     */
    public boolean clickGuard = false;

    public KWIMChatLogisticView(Context context) {
        super(context);
    }

    public KWIMChatLogisticView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KWIMChatLogisticView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public void initLayout() {
    }

    @Override
    public void initClickListeners() {
        super.initClickListeners();
        // Reports the current guard state and clears the guard after 500 ms.
        linkCallback = new LinkClickHandler.ClickInterceptor() {
            @Override
            public boolean shouldIntercept(String target) {
                // A call made within 500 ms of an earlier one returns true; the first call, and
                // any call after the reset, returns false.
                boolean block = clickGuard;
                clickGuard = true;
                KWIMChatLogisticView.this.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickGuard = false;
                    }
                }, 500);
                return block;
            }
        };
    }

    @Override
    public void initViews(Context context, View parent) {
        super.initViews(context, parent);
        headTextView = (TextView) findViewById(R.id.headTv);
        footTextView = (TextView) findViewById(R.id.footTv);
        buttonTextView = (TextView) findViewById(R.id.buttonTvOne);
        timelineView = (RecyclerView) findViewById(R.id.timeline_recycleView);
        // The layout manager is set once here, and bind only swaps adapters.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        timelineView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public boolean onContentLongClick(View v) {
        // No menu is shown without an adapter, but returning true still consumes the long press.
        if (this.adapter == null) {
            return true;
        }
        MessageMenuHelper.MenuPermissions permissions = new MessageMenuHelper.MenuPermissions();
        permissions.setCanCopy(true);
        permissions.setCansel(true);
        permissions.setCantransmit(true);
        MessageMenuHelper.showPopupMenu(this.adapter, this.activity, contentContainer, this.message, v, new StringListPopup.OnStringItemSelectedListener() {
            @Override
            public void onItemSelected(int i, String t) {
                // The label is passed first and its index second.
                onMenuItemClick(t, i);
            }
        }, permissions);
        return true;
    }

    @Override
    public void bind(int layoutPosition, ChatMessage message) {
        super.bind(layoutPosition, message);
        // Reads the body from the message field; any other body type throws ClassCastException.
        ChatlogisticMsgBody msgBody = (ChatlogisticMsgBody) this.message.getChatMsgBody();
        headTextView.setText(msgBody.title);
        // Both branches set visibility because the same view can be bound again to a message with
        // a different tip, and an earlier GONE would otherwise persist.
        if (TextUtils.isEmpty(msgBody.tip)) {
            footTextView.setVisibility(View.GONE);
        } else {
            footTextView.setVisibility(View.VISIBLE);
            footTextView.setText(msgBody.tip);
        }
        bindButton(msgBody, buttonTextView);
        timelineItems = new ArrayList<>();

        List<StyledTextMsg> list=((ChatlogisticMsgBody) this.message.getChatMsgBody()).stateList;
        // A null or empty list only hides the timeline; the adapter from an earlier bind stays
        // attached.
        if(list!=null&&list.size()>0){
            for (int i = 0; i <list.size(); i++) {
                StyledTextMsg laneMsgModel=list.get(i);
                // The index decides the styling, and only i == 0 gets the first-item look.
                TimelineItem item = createTimelineItem(i, laneMsgModel);
                timelineItems.add(item);
            }
            // A new adapter is created on each bind, so the RecyclerView shows the list built just
            // above.
            KWIMTimelineRecyclerAdapter adapter=new KWIMTimelineRecyclerAdapter(getContext(),0,timelineItems,true);
            timelineView.setVisibility(View.VISIBLE);
            timelineView.setAdapter(adapter);
        }else {
            timelineView.setVisibility(View.GONE);
        }
    }

    private void bindButton(final ChatlogisticMsgBody msgBody, TextView button) {
        if (button == null) {
            return;
        }
        if (msgBody == null) {
            return;
        }
        button.setText(msgBody.buttonText);
        button.setTextColor(ChatUtils.parseColor(msgBody.buttonFontColor, "#2a56be"));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCardHelper.openUrl(KWIMChatLogisticView.this.activity, msgBody.jumpUrl);
            }
        });
    }

    private void applyPlainText(CharSequence text, final TextView content) {
        if (text == null) {
            return;
        }
        if (content == null) {
            return;
        }
        ChatlogisticMsgBody msgBody = (ChatlogisticMsgBody) this.message.getChatMsgBody();

        content.setText(text);
        content.setTextColor(ChatUtils.parseColorOrDefault(msgBody.color));
    }


    // The first (latest) state is drawn with a large highlighted dot, the rest with small grey ones.
    private TimelineItem createTimelineItem(int i, StyledTextMsg laneMsgModel) {
        int textcolorId;
        Bitmap draw;
        int imageSize;
        if (i == 0) {
            // Example: with three states, item 0 gets the big circle at size 10 and the first
            // fallback colour, while items 1 and 2 get the small circle at size 5 and the second
            // fallback. A colour set in the message overrides either fallback.
            textcolorId = ChatUtils.parseColor(laneMsgModel.getColor(), "#FF6EA2");
            // A new Bitmap is decoded from resources for each state on every bind.
            draw = BitmapFactory.decodeResource(getResources(), R.drawable.im_logistic_bigcircle);
            imageSize = 10;
        } else {
            textcolorId = ChatUtils.parseColor(laneMsgModel.getColor(), "#999999");
            draw = BitmapFactory.decodeResource(getResources(), R.drawable.im_logistic_smallcircle);
            imageSize = 5;
        }
        TimelineItem item = new TimelineItem(i);
        item.setDate(laneMsgModel.getStateDate());
        item.setTitle(laneMsgModel.getContent());
        item.setImage(draw);
        // Line colour, line size and background size are the same for every item, and only the
        // dot, its size and the colour depend on position.
        item.setBellowLineColor(ChatUtils.parseColorOrDefault("#DDDDDD"));
        item.setBellowLineSize(1);
        item.setBackgroundSize(10);
        item.setImageSize(imageSize);
        // Title and date share one colour.
        item.setTitleColor(textcolorId);
        item.setDateColor(textcolorId);
        return item;
    }
}
