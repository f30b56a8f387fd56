/*
 * Base row view for one chat message, built on LinearLayout. Every constructor calls init, which
 * runs onPreInit, initViews and initClickListeners in that order inside the super constructor,
 * before subclass field initializers. bindMessage stores the position and message, then shows a
 * time label when the gap to the previous item exceeds five minutes. A failed message can be
 * resent through a confirmation dialog, which resets its send status and hands it to the adapter's
 * send manager.
 */
package com.quarinex.bbkf.ui.chat;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quarinex.bbkf.R;
import com.quarinex.component.dialog.ConfirmDialog;

import chat.support.ChatMessage;

import app.util.ThrottledClickListener;
import app.util.DateFormatUtils;

import app.chat.list.BaseMsgAdapter;
import app.chat.list.ChatInfoProvider;

public abstract class ChatView extends LinearLayout {

    public View timeView;
    public TextView timeText;
    public ViewGroup contentContainer;

    public static final int TIME_GAP_MS = 300000; // 时间间隔5分钟就显示时间

    public BaseMsgAdapter adapter;
    public ChatMessage message;
    public int position;
    /**
     * Only the adapter constructor sets this and adapter; the other two constructors leave both
     * null.
     */
    public AppCompatActivity activity = null;
    public abstract int getLayoutId();

    public abstract int getTemplateLayoutId();

    public abstract void onPreInit();

    public abstract void initViews(Context context, android.view.View contentView);

    public void initClickListeners() {

        // The throttled listener's two callbacks go to onContentClick and onContentSecondaryClick,
        // which are empty here for subclasses to override.
        contentContainer.setOnClickListener(new ThrottledClickListener() {

            @Override
            public void onToggleOff(View view) {
                onContentClick(view);
            }

            @Override
            public void onToggleOn(View view) {
                onContentSecondaryClick(view);
            }
        });

        contentContainer.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return onContentLongClick(v);
            }
        });

    }

    private void init(Context context) {
        onPreInit();
        // The content view argument is null here; subclasses shown locate their views with
        // findViewById.
        initViews(context, null);
        initClickListeners();
    }

    public ChatView(Context context) {
        super(context);
        init(context);
    }

    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChatView(Context context, BaseMsgAdapter adapter) {
        super(context);
        // The context must be an AppCompatActivity or this cast throws. confirmResend later uses
        // its fragment manager.
        this.activity = ((AppCompatActivity)context);
        this.adapter = adapter;
        init(context);
    }

    public void updateTimeLabel(int position) {

        // 第一项或与上一项相差超过五分钟，则显示时间
        if (position == 0 || (message.getDate() - adapter.getItem(position - 1).getDate()) > TIME_GAP_MS) {
            timeView.setVisibility(View.VISIBLE);
            String time = DateFormatUtils.formatChatTime(message.getDate());
            timeText.setText(time);
        } else {
            timeView.setVisibility(View.GONE);
        }
    }

    public void onContentClick(View view) {
    }

    public boolean onContentLongClick(View view) {
        return false;
    }

    public void onContentSecondaryClick(View view) {

    }

    /**
     * 展示消息内容的初始view
     */
    public View getRealContentView() {
        return contentContainer;
    }

    public void resend() {

        // The re-sending flag and status 0 are set, and the list refreshed, before sending starts,
        // so rows rebind in the sending state first.
        message.setReSending(true);
        message.setMsgSendStatus(0);
        adapter.notifyDataSetChanged();
        adapter.getChatSendManager().sendMessage(message);
    }

    private void onResend() {
    }

    public static void notifyResend(ChatView chatView){
        chatView.onResend();
    }


    public void confirmResend() {
        // 发送失败
        if (message.getMsgSendStatus() == 2) {
            ConfirmDialog.newInstance(R.string.im_resend_hint, R.string.im_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    resend();
                    // The extra notification runs after resend, and only for the KTALK business
                    // type.
                    if (adapter.getChatViewCallback().getChatBusinessType() == ChatInfoProvider.ChatBusinessType.KTALK) {
                        notifyResend(ChatView.this);
                    }
                }
            }, R.string.im_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).show(activity.getSupportFragmentManager(), null);
        }
    }

    public void bindMessage(int position, ChatMessage msg) {

        // Both fields are set before updateTimeLabel, which reads message. Subclasses call super
        // first, so message is ready for them.
        this.position = position;
        message = msg;

        updateTimeLabel(position);
    }

}
