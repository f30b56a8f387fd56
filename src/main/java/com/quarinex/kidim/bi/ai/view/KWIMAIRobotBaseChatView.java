/*
 * Base for robot message bubbles that show a horizontal row of tabs. initViews builds the
 * RecyclerView with a horizontal LinearLayoutManager and a KWAIGroupMsgTabAdapter when the layout
 * contains one. bind then shows the top spacer only for the first list item. When the body is a
 * KWIMAIRobotMsgBody wrapping an ItemSource, bind also feeds its items, label, count and keyword
 * to the adapter. Subclasses pick the layout and template.
 */
package com.quarinex.kidim.bi.ai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.ai.adapter.KWAIGroupMsgTabAdapter;
import com.quarinex.kidim.bi.ai.msgbody.KWIMAIRobotMsgBody;
import com.quarinex.kidim.msg.model.ChatMsgBody;
import com.quarinex.kidim.ui.chat.ChatBubbleView;

import app.device.ActionSpan;

import chat.adapter2.BaseChatAdapter;

import message.ChatMessage;

import message.ItemSource;

/**
 * 机器人消息基类视图。
 */
public abstract class KWIMAIRobotBaseChatView extends ChatBubbleView {

    public ActionSpan.ClickInterceptor tabListener;
    public KWAIGroupMsgTabAdapter tabAdapter;
    public RecyclerView tabsRecyclerView;
    public View leftSpaceView;
    public boolean enabled = false;

    public KWIMAIRobotBaseChatView(Context context) {
        super(context);
    }

    public KWIMAIRobotBaseChatView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    public KWIMAIRobotBaseChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The empty override replaces the base initLayout without calling it.
     */
    @Override
    public void initLayout() {
    }

    @Override
    public void initViews(Context context, View view) {
        super.initViews(context, view);
        tabsRecyclerView = findViewById(R.id.aiMsgTabsRecycleView);
        leftSpaceView = findViewById(R.id.aiLeftSpaceView);
        // Without the tab list in the layout, tabAdapter stays null, so layouts used with
        // ItemSource bodies must contain aiMsgTabsRecycleView.
        if(tabsRecyclerView != null) {
            tabAdapter = new KWAIGroupMsgTabAdapter(tabsRecyclerView.getContext());

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(tabsRecyclerView.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            tabsRecyclerView.setLayoutManager(linearLayoutManager);
            tabsRecyclerView.setAdapter(tabAdapter);
        }
    }

    @Override
    public void initClickListeners() {
        super.initClickListeners();
    }

    @Override
    public void bind(int position, ChatMessage chatMessage) {
        super.bind(position, chatMessage);
        // Recycled views get the spacer hidden again when bound to any position other than 0.
        if(topSpaceView != null) {
                if(position == 0) {
                    topSpaceView.setVisibility(VISIBLE);
                } else {
                    topSpaceView.setVisibility(GONE);
                }
        }

        ChatMsgBody chatMsgBody = message.getChatMsgBody();
        if(chatMsgBody instanceof KWIMAIRobotMsgBody) {
            KWIMAIRobotMsgBody aiRobotMsgBody = (KWIMAIRobotMsgBody) chatMsgBody;
            ChatMsgBody msgBody = aiRobotMsgBody.getMsgBody();
            if(msgBody instanceof ItemSource) {
                ItemSource msgSource = (ItemSource) msgBody;
                // The left spacer is hidden for enabled sources and shown otherwise; it is used
                // without a null check, so the layout must contain aiLeftSpaceView.
                leftSpaceView.setVisibility(msgSource.isEnabled() ? GONE : VISIBLE);

                tabAdapter.setDataWithPaging(msgSource.getItems(),msgSource.getLabel(), aiRobotMsgBody.count, aiRobotMsgBody.keyWord);
            }
        }
    }
}
