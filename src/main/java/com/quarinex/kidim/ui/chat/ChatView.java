/*
 * Base row for one chat message. Each constructor calls init, which runs initLayout, initViews and
 * initClickListeners in that order from inside the constructor, so they run before subclass
 * constructor bodies and field initializers. bind stores the position and message and decides
 * whether the time header shows. contentContainer clicks are forwarded to overridable hooks.
 * resend and showResendDialog put a failed message back into the sending state and hand it to the
 * adapter's send manager.
 */
package com.quarinex.kidim.ui.chat;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quarinex.component.dialog.ConfirmDialog;
import com.quarinex.kidim.R;

import message.ChatMessage;

import app.device.DateFormatter;
import app.device.OnContentClickListener;

import chat.adapter2.BaseChatAdapter;
import chat.adapter2.ChatContract;

public abstract class ChatView extends LinearLayout {
	/**
	 * 5 × 60 × 1000 = 300000 ms, that is, five minutes.
	 */
	public static final int TIME_GAP_MILLIS = 5 * 60 * 1000;

	/**
	 * Set only by the adapter constructor; the other two constructors leave both activity and
	 * adapter null. showResendDialog, and updateTimeVisibility for any position after 0, need that
	 * constructor.
	 */
	public AppCompatActivity activity = null;
	public ViewGroup contentContainer;
	public View timeContainer;
	public TextView timeView;

	public int position;

	public ChatMessage message;
    public BaseChatAdapter adapter;

    public ChatView(Context context) {
        super(context);
        init(context);
    }

    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChatView(Context context, BaseChatAdapter adapter) {
        super(context);
        // The context must be an AppCompatActivity, or this cast throws ClassCastException.
        this.activity = (AppCompatActivity) context;
        this.adapter = adapter;
        init(context);
    }

	/**
	 * The order matters: initClickListeners attaches listeners to views that initViews looks up,
	 * such as contentContainer and messageView.
	 */
	private void init(Context context) {
		initLayout();
		initViews(context,null);
		initClickListeners();
	}

	private void onInit() {

	}

	public abstract void initLayout();

	public abstract int getLayoutId();

    public abstract void initViews(Context context, View clickTarget);

	public View getRealContentView() {
		return contentContainer;
	}

	public void bind(int position, ChatMessage message) {
		// Stored first because updateTimeVisibility reads the message field, and click and copy
		// handlers read it later.
		this.position = position;
		this.message = message;
		updateTimeVisibility(position);
	}

	public void updateTimeVisibility(int position) {

		// The first row always shows its time.
		if (position == 0) {
			timeContainer.setVisibility(View.VISIBLE);
			String time = DateFormatter.formatFriendlyTime(message.getDate());
			timeView.setText(time);
			return;
		}
        // Needs adapter to be set. Example: a previous message at 1,000,000 ms and this one at
        // 1,300,000 ms give a gap of 300000, which is not greater than the limit, so the header
        // hides; at 1,300,001 ms it shows.
        ChatMessage previous = adapter.getItem(position - 1);
		long timeGap = message.getDate() - previous.getDate();
		if (timeGap > TIME_GAP_MILLIS) {
			timeContainer.setVisibility(View.VISIBLE);
			String time = DateFormatter.formatFriendlyTime(message.getDate());
			timeView.setText(time);
		} else {
			timeContainer.setVisibility(View.GONE);
		}

	}

	public void initClickListeners() {
		// OnContentClickListener routes each click to onRightClick or onNormalClick, and both are
		// forwarded to hooks that subclasses override.
		contentContainer.setOnClickListener(new OnContentClickListener() {

			@Override
			public void onRightClick(View v) {
				onContentRightClick(v);
			}

			@Override
			public void onNormalClick(View v) {
				onContentClick(v);
			}

		});
		contentContainer.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// The hook's result decides whether the long click is consumed; the default false
				// leaves it unconsumed.
				return onContentLongClick(v);
			}
		});
	}

	public void onContentClick(View v) {
	}

	public void onContentRightClick(View v) {
	}

	public boolean onContentLongClick(View v) {
		return false;
	}

	public abstract int getTemplateLayoutId();

	public void resend() {
		// Status 0 is set before notifyDataSetChanged so the redrawn row shows the sending state;
		// only then is the message queued on the adapter's send manager.
		message.setReSending(true);
		message.setMsgSendStatus(0);
		adapter.notifyDataSetChanged();
		adapter.getChatSendManager().enqueue(message);
	}

	public void showResendDialog() {
		// status 2: sending failed
		if (message.getMsgSendStatus() == 2) {
			// Only a message with status 2 opens the dialog. OK resends and cancel does nothing.
			// The dialog is shown through the activity's fragment manager, so activity must be
			// set.
			ConfirmDialog
					.newInstance(R.string.im_resend_hint,
                            R.string.im_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    resend();
                                    if (adapter.getChatViewCallback().getChatBusinessType() == ChatContract.ChatBusinessType.KTALK) {
                                        onInit();
                                    }
                                }
                            },
                            R.string.im_cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                }
                            }).show(activity.getSupportFragmentManager(), null);
		}
	}
}
