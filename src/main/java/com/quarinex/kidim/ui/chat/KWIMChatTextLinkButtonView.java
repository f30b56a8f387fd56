/*
 * Shows a chat bubble of rich text with optional action buttons below it. bind casts the body to
 * ChatTextLinkButtonMsgBody, sends its text through setTextContent, and shows zero, one or two
 * buttons from its buttons list. Text under 500 characters gets action and link spans before
 * applyTextLinks adds the body's highlight attributes and sets it. Plain text gets those spans
 * only after emoji loading finishes. The longPressed flag is shared by the long-press menu, the
 * touch listener and clickInterceptor, so a long press does not also fire a link span. initViews
 * must run before initClickListeners and bind, since both use the views it looks up.
 */
package com.quarinex.kidim.ui.chat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.model.ChatTextLinkButtonMsgBody;

import emojispan.EmojiLoader;

import java.util.List;

import message.ChatMessage;

import app.device.ActionSpan;
import app.device.ChatUtils;
import app.device.HighlightUtils;
import app.device.SpanHelper;

import app.chat.common.MessageMenuHelper;

import app.chat.util.UserCardHelper;

import chat.popup.StringListPopup;

import chat.msg.body.ButtonMsg;
import chat.msg.body.HighlightLinkMsg;

import chat.adapter2.BaseChatAdapter;

public abstract class KWIMChatTextLinkButtonView extends ChatBubbleView {

    public TextView messageText;// 消息内容
    public View buttonLayout;// 2个按钮的layout
    public TextView buttonOne;// 单按钮的textview
    public TextView buttonTwo;// 第一个button
    public TextView buttonThree;// 第二个button
    /**
     * Handed to SpanHelper on every span pass; its result is the current longPressed value, and
     * each call schedules the flag's reset.
     */
    public ActionSpan.ClickInterceptor clickInterceptor;
    /**
     * Raised when the long-press menu is shown, cleared on the next ACTION_DOWN or 500 ms after a
     * span tap reads it.
     */
    public boolean longPressed = false;

    public KWIMChatTextLinkButtonView(Context context) {
        super(context);
    }

    public KWIMChatTextLinkButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KWIMChatTextLinkButtonView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    /**
     * Left empty: all lookups and styling happen in initViews.
     */
    @Override
    public void initLayout() {
    }

    @Override
    public void initClickListeners() {
        super.initClickListeners();
        // The text view takes its own long presses, so they open the menu here.
        messageText.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                onContentLongClick(view);
                // Returning false leaves the long click unconsumed, so the touch goes on and a
                // span under the finger may still get the release; the flag set in
                // onContentLongClick is what blocks that.
                return false;
            }
        });
        // A new touch clears any flag left by an earlier long press.
        messageText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    longPressed = false;
                }
                // Returning false lets LinkMovementMethod still receive every touch event.
                return false;
            }
        });
        clickInterceptor = new ActionSpan.ClickInterceptor() {
            @Override
            public boolean onClick(String text) {
                // The flag is captured before the reset is posted, so the span tap that ends a
                // long press gets true while later taps see the cleared value.
                boolean isInter = longPressed;
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        longPressed = false;
                    }
                }, 500);
                return isInter;
            }
        };
    }

    @Override
    public void initViews(Context context, View view) {
        super.initViews(context, view);
        messageText = (TextView) findViewById(R.id.chat_tv_msg);
        buttonLayout = findViewById(R.id.buttonRL);
        buttonOne = (TextView) findViewById(R.id.buttonTvOne);
        buttonTwo = (TextView) findViewById(R.id.buttonTvTwo);
        buttonThree = (TextView) findViewById(R.id.buttonTvThree);

        // 注意要给messageText设置MovementMethod
        messageText.setMovementMethod(LinkMovementMethod.getInstance());
        // Background that LinkMovementMethod paints over a span while it is pressed.
        final int linkColor = getResources().getColor(R.color.clickable_bg_color);
        messageText.setHighlightColor(linkColor);
    }

    @Override
    public boolean onContentLongClick(View view) {
        // Without an adapter no menu is built; the press is still reported as handled and
        // longPressed stays as it was.
        if (adapter == null) {
            return true;
        }
        MessageMenuHelper.MenuPermissions permissions = new MessageMenuHelper.MenuPermissions();
        permissions.setCanCopy(true);
        permissions.setCansel(true);
        permissions.setCantransmit(true);
        // Raised only once the menu is sure to be built, so the release of this same press cannot
        // also fire a span.
        longPressed = true;
        MessageMenuHelper.showPopupMenu(adapter, activity, contentContainer, message, view, new StringListPopup.OnStringItemSelectedListener() {

            @Override
            public void onItemSelected(int index, String text) {
                onMenuItemClick(text, index);
            }
        }, permissions);
        return true;
    }

    @Override
    public void bind(int position, ChatMessage message) {
        super.bind(position, message);
        // Assumes this view is bound only to text-with-buttons messages; any other body type
        // throws ClassCastException.
        ChatTextLinkButtonMsgBody msgBody = (ChatTextLinkButtonMsgBody) this.message.getChatMsgBody();
        setTextContent(msgBody.message);
        List<ButtonMsg> buttons = msgBody.buttons;
        // Zero buttons hide both rows, one uses the wide single button, and two or more fill
        // buttonTwo and buttonThree from the first two entries. Example: buttons A, B and C show A
        // and B, and C is never shown.
        if (buttons == null || buttons.size() == 0) {
            buttonLayout.setVisibility(GONE);
            buttonOne.setVisibility(GONE);
        } else if (buttons.size() == 1) {
            buttonLayout.setVisibility(GONE);
            buttonOne.setVisibility(VISIBLE);
            ButtonMsg button = buttons.get(0);
            bindButton(button, buttonOne);
        } else if (buttons.size() > 1) {
            buttonOne.setVisibility(GONE);
            buttonLayout.setVisibility(VISIBLE);
            ButtonMsg button1 = buttons.get(0);
            bindButton(button1, buttonTwo);
            ButtonMsg button2 = buttons.get(1);
            bindButton(button2, buttonThree);
        }
    }

    /**
     * A null view or button leaves the TextView as it was, including any text and click listener
     * from an earlier bind.
     */
    private void bindButton(final ButtonMsg button, TextView textView) {
        if (textView == null) {
            return;
        }
        if (button == null) {
            return;
        }
        textView.setText(button.getButtonText());
        // The font color string comes from the message; a fixed hex color is passed as
        // parseColor's second argument.
        int color = ChatUtils.parseColor(button.getButtonFontColor(), "#2a56be");
        textView.setTextColor(color);
        // Each bind replaces the listener, so a click always opens the jump URL of the button
        // bound last.
        textView.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View view) {
                UserCardHelper.openUrl(activity, button.getJumpUrl());
            }
        });
    }

    public void setTextContent(final CharSequence message) {
        // Null or long text skips span and emoji work. For example, a 600-character message goes
        // straight to highlighting, while null is dropped inside applyTextLinks and leaves the
        // shown text unchanged.
        if (message == null || message.length() >= 500) {
            applyTextLinks(message, messageText);
            return;
        }
        // Text that already carries spans is edited in place and set at once, with no emoji
        // loading.
        if (message instanceof Spannable) {
            Spannable spannable = (Spannable) message;
            SpanHelper.applyActionSpans(getContext(), spannable, clickInterceptor);
            SpanHelper.applyLinkSpans(getContext(), spannable, clickInterceptor);
            applyTextLinks(spannable, messageText);
        } else {
            // Plain text goes to EmojiLoader with the message's scene type; spans are added only
            // in the callback, on the SpannableString it returns.
            EmojiLoader.loadEmojiAsync(this.message.getSceneType(), activity, messageText, message.toString(), new EmojiLoader.EmojiCallback() {

                @Override
                public void onEmojiLoaded(SpannableString spanText) {
                    SpanHelper.applyActionSpans(getContext(), spanText, clickInterceptor);
                    SpanHelper.applyLinkSpans(getContext(), spanText, clickInterceptor);
                    // The static helper forwards to this view's private applyTextLinks.
                    applyLinks(KWIMChatTextLinkButtonView.this, spanText, messageText);
                }
            });
        }
    }

    private void applyTextLinks(CharSequence message, TextView messageText) {
        if (message == null) {
            return;
        }
        if (messageText == null) {
            return;
        }
        // Highlight attributes are read from whichever message is bound when this runs; on the
        // emoji path that is when the callback fires.
        ChatTextLinkButtonMsgBody msgBody = (ChatTextLinkButtonMsgBody) this.message.getChatMsgBody();
        final List<HighlightLinkMsg> attributes = msgBody.attrs;
        // A Spannable is passed whole so the spans added earlier reach the highlight call; any
        // other text goes in as a String.
        if (message instanceof Spannable) {
            Spannable spannable = (Spannable) message;
            messageText.setText(HighlightUtils.highlightSpannable(getContext(), spannable, attributes));
        } else {
            messageText.setText(HighlightUtils.highlightText(getContext(), message.toString(), attributes));
        }
    }

    /**
     * Static entry point that calls applyTextLinks on the given view; a null view throws
     * NullPointerException.
     */
    public static void applyLinks(KWIMChatTextLinkButtonView view, CharSequence message, TextView messageText) {
        view.applyTextLinks(message, messageText);
    }

    @Override
    public void copyContent() {
        ChatTextLinkButtonMsgBody msgBody = (ChatTextLinkButtonMsgBody) message.getChatMsgBody();
        ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the body's raw message field with a null clip label, not the highlighted text on
        // screen.
        cmb.setPrimaryClip(ClipData.newPlainText(null, msgBody.message));
    }
}
