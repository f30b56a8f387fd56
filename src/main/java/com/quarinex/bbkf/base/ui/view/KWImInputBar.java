package com.quarinex.bbkf.base.ui.view;

import keyboard.KeyboardUtil;
import keyboard.KeyboardHelper;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.quarinex.bbkf.R;
import com.quarinex.bbkf.base.ui.audio.KWAudioRecorderButton;
import com.quarinex.bbkf.ui.view.phrasebook.KWPopView;

import app.util.ScreenUtils2;
import app.util.EditTextHelper;
import app.util.MaxLengthInputFilter;
import app.util.ToastUtils;
import app.chat.support.SocketMonitorLauncher;
import emoji.EmojiLoader;

/**
 * Chat input bar that switches between text and voice modes. The send button replaces the plus
 * panel whenever visible text is present.
 */
public class KWImInputBar extends LinearLayout implements View.OnClickListener, KWAudioRecorderButton.FinishRecorderCallBack, TextWatcher {

    public CheckBox plusMainPanelView;
    public View plusVoiceView;
    public View plusKeyboardView;
    public CheckBox plusEmojiView;
    public KWAudioRecorderButton audioRecorderButton;
    public View sendView;
    public EditText editText;
    public View editLayout;
    public InputBarListener inputListener;
    public PlusIconClickListener plusIconClickListener;
    public KWPopView popView;
    public MaxLengthInputFilter maxTextLengthFilter;
    public View inputAnchorView;
    public boolean keyboardShowing = false;
    public String senceType;
    public int maxTextLength = 5000;
    public View inputBarLayout;

    public KWImInputBar(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates and binds the views. With the Context-only constructor, every
     * view field stays null.
     */
    public KWImInputBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public boolean isVoiceEnabled() {
        return false;
    }

    private void initView(Context context) {
        if (context == null) {
            return;
        }
        // The layout is inflated without a parent, so its root params are dropped and addView
        // applies MATCH_PARENT instead.
        View root = inflate(context, getLayOut(), null);
        addView(root, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // bindViews must come first. It finds children with findViewById on this view, which works
        // only after addView, and the listeners below need those fields.
        bindViews(root);
        bindClickListeners();
    }

    public int getLayOut() {
        return R.layout.bbkf_im_input_bar;
    }

    private void bindClickListeners() {
        sendView.setOnClickListener(this);
        plusVoiceView.setOnClickListener(this);
        plusKeyboardView.setOnClickListener(this);
        audioRecorderButton.setFinishRecorderCallBack(this);
    }

    public void hideSoftInput() {
        KeyboardUtil.hidePanelAndKeyboard(inputAnchorView);
        KeyboardHelper.hideKeyboard(editText);
    }

    private void initPopView() {
        popView = (KWPopView) findViewById(R.id.pv_kidim_popview);
        popView.setOnPopViewItemSelectListener(new KWPopView.OnPopViewItemSelectListener() {
            @Override
            public void onItemSelected(String url) {
                if (editText != null) {
                    editText.setText(url);
                    ScreenUtils2.setEditTextCursorLocation(editText);
                }
            }
        });
    }

    private void showKeyboard() {
        KeyboardHelper.showKeyboard(editText);
    }

    public void bindInputListener(View inputAnchorView, InputBarListener inputListener) {
        this.inputAnchorView = inputAnchorView;
        this.inputListener = inputListener;
    }

    /**
     * Visible, non-empty text shows send. Otherwise the plus panel shows, unless isVoiceEnabled,
     * in which case send follows editText's visibility. isVoiceEnabled is false here, so that
     * branch is reached only through an override.
     */
    private void updateButtonsVisibility() {
        if (editText.getVisibility() == View.VISIBLE && editText.getText() != null && editText.getText().length() > 0) {
            plusMainPanelView.setVisibility(View.GONE);
            sendView.setVisibility(View.VISIBLE);
        } else if (!isVoiceEnabled()) {
            plusMainPanelView.setVisibility(View.VISIBLE);
            sendView.setVisibility(View.GONE);
        } else {
            plusMainPanelView.setVisibility(View.GONE);
            sendView.setVisibility(editText.getVisibility());
        }
    }

    /**
     * Unlike updateButtonsVisibility, this looks only at the text, not at whether editText is
     * visible.
     */
    private void updateSendVisibility() {
        if (editText.getText() != null && editText.getText().length() > 0) {
            plusMainPanelView.setVisibility(View.GONE);
            sendView.setVisibility(View.VISIBLE);
        } else {
            plusMainPanelView.setVisibility(View.VISIBLE);
            sendView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.chat_btn_send) {
            // Whitespace-only input is refused with a toast, while non-blank text is sent
            // untrimmed. inputListener must be set through bindInputListener first.
            if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                Context ctx = getContext();
                if (ctx != null) {
                    ToastUtils.showToast(ctx, ctx.getString(R.string.im_send_empty_message_tip));
                }
                return;
            }
            final String text = editText.getText().toString();
            inputListener.onSendText(text);
            // Clearing the field runs afterTextChanged, which hides popView.
            editText.setText("");
        } else if (id == R.id.chat_add_audio) {
            plusEmojiView.setChecked(false);
            plusVoiceView.setVisibility(View.GONE);
            plusKeyboardView.setVisibility(View.VISIBLE);
            editText.setVisibility(View.GONE);
            audioRecorderButton.setVisibility(View.VISIBLE);
            hideSoftInput();
            updateButtonsVisibility();
        } else if (id == R.id.chat_open_keybord) {
            plusEmojiView.setChecked(false);
            audioRecorderButton.setVisibility(View.GONE);
            plusVoiceView.setVisibility(View.VISIBLE);
            plusKeyboardView.setVisibility(View.GONE);
            editText.setVisibility(View.VISIBLE);
            // hideSoftInput also closes the panel, and the keyboard is then reopened for text
            // entry.
            hideSoftInput();
            showKeyboard();
            editText.requestFocus();
            updateButtonsVisibility();
        }

    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        SocketMonitorLauncher.launchSocketMonitor(getContext(), s);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onRecordFinished(int timeLen, String file) {
        // The recording result is passed on as onPhraseSelected with its duration and file path.
        inputListener.onPhraseSelected(timeLen, file);
    }

    public void setAudioRecorderButton(KWAudioRecorderButton mAudioRecorderButton) {
        this.audioRecorderButton = mAudioRecorderButton;
        audioRecorderButton.setFinishRecorderCallBack(this);
    }


    public View getEditLayout() {
        return editLayout;
    }

    public void insertEmoji(String emoji) {
        // Emoji input is ignored until a scene type has been set.
        if (TextUtils.isEmpty(senceType)) {
            return;
        }
        // kw_del_tag is a delete marker, sent as a DEL key press so the field removes the
        // character before the cursor.
        if (TextUtils.equals(emoji, "kw_del_tag")) {
            editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            // Example: text "ab" with the cursor at 1 and emoji "[x]" gives "a[x]b", with the
            // cursor at 1 + 3 = 4. The callback replaces the whole field with this snapshot.
            final int start = editText.getSelectionStart();
            StringBuilder sb = new StringBuilder(editText.getText().toString());
            sb.insert(start, emoji);
            EmojiLoader.loadEmojiAsync(senceType, editText.getContext(), editText, sb.toString(), new EmojiLoader.SpannableCallback() {
                @Override
                public void onSpannableReady(SpannableString spannable) {
                    editText.setText(spannable);
                    editText.setSelection(start + emoji.length());
                }
            });

        }
    }

    /**
     * requestHide clears focus instead of requesting it. Keyboard and send/plus visibility are
     * left unchanged.
     */
    public void showTextInput(boolean requestHide) {
        audioRecorderButton.setVisibility(View.GONE);
        plusVoiceView.setVisibility(View.VISIBLE);
        plusKeyboardView.setVisibility(View.GONE);
        editText.setVisibility(View.VISIBLE);
        if (requestHide) {
            editText.clearFocus();
        } else {
            editText.requestFocus();
        }
    }

    public void uncheckEmoji() {
        plusEmojiView.setChecked(false);
    }

    public void setKwOnPlusIconClickListerner(PlusIconClickListener plusIconClickListerner) {
        this.plusIconClickListener = plusIconClickListerner;
    }

    public KWAudioRecorderButton getmAudioRecorderButton() {
        return audioRecorderButton;
    }


    public View getPlusMainPannelView() {
        return plusMainPanelView;
    }

    public View getPlusVoiceView() {
        return plusVoiceView;
    }

    public View getPlusKeybordView() {
        return plusKeyboardView;
    }


    public EditText getEditView() {
        return editText;
    }

    public View getPlusEmojiView() {
        return plusEmojiView;
    }

    public View getSendView() {
        return sendView;
    }

    public void bindViews(View contentView) {
        inputBarLayout = contentView.findViewById(R.id.inputBarLL);
        sendView = contentView.findViewById(R.id.chat_btn_send);
        editText = findViewById(R.id.chat_edittext);
        editLayout = findViewById(R.id.chat_layout_edit);
        plusMainPanelView = findViewById(R.id.chat_add_multimedia);
        plusVoiceView = findViewById(R.id.chat_add_audio);
        plusKeyboardView = findViewById(R.id.chat_open_keybord);
        plusEmojiView = findViewById(R.id.chat_multimedia_face);
        audioRecorderButton = findViewById(R.id.id_recorder_button);

        // Toggling the plus panel either way notifies the listener and unchecks emoji, so the two
        // panels stay exclusive.
        plusMainPanelView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (plusIconClickListener != null) {
                    plusIconClickListener.onPlusIconClick();
                }
                plusEmojiView.setChecked(false);
            }
        });

        plusEmojiView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // While the emoji panel is open, the button shows the keyboard icon.
                if (isChecked) {
                    plusEmojiView.setBackgroundResource(R.drawable.im_icon_keybord);
                } else {
                    plusEmojiView.setBackgroundResource(R.drawable.im_icon_face);
                }
                updateSendVisibility();
            }
        });

        maxTextLengthFilter = new MaxLengthInputFilter(getContext(), maxTextLength, null);
        // LengthFilter truncates silently at maxTextLength, which is read once here. Pasting 10
        // characters into 4995 keeps only the first 5.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxTextLength)});
        editText.addTextChangedListener(this);
        // initPopView needs the inflated layout, so it runs after the lookups above.
        initPopView();
    }

    /**
     * Keyboard state drives popView. Matches show when the keyboard opens with text present, and
     * popView hides when it closes.
     */
    public void setKeyboardShowing(boolean keyboardShowing) {
        this.keyboardShowing = keyboardShowing;

        if (keyboardShowing) {
            if (popView != null && editText != null && EditTextHelper.hasText(editText)) {
                popView.showMatches(editText.getText().toString(), senceType);
            }
        } else {
            if (popView != null && popView.getVisibility() == View.VISIBLE) {
                popView.hide();
            }
        }

    }


    @Override
    public void afterTextChanged(Editable s) {
        // Empty text hides popView whatever the keyboard state, and matches are shown only while
        // the keyboard is up.
        if (!EditTextHelper.hasText(editText)) {
            if (popView != null) {
                popView.setVisibility(View.GONE);
            }
        } else if (popView != null && keyboardShowing) {
            popView.showMatches(editText.getText().toString(), senceType);
        }
    }

    public interface InputBarListener {
        void onSendText(String msg);

        void onPhraseSelected(int timeLength, String path);
    }

    public interface PlusIconClickListener {
        void onPlusIconClick();
    }

    public void disableInput() {
        setEnabled(false);
        // inputBarLayout is set only in bindViews, so nothing is touched when no views were bound.
        // inputAnchorView comes from bindInputListener and must already be set.
        if (inputBarLayout != null) {
            sendView.setEnabled(false);
            editText.setEnabled(false);
            editLayout.setEnabled(false);
            inputBarLayout.setEnabled(false);
            plusMainPanelView.setEnabled(false);
            plusVoiceView.setEnabled(false);
            plusKeyboardView.setEnabled(false);
            plusEmojiView.setEnabled(false);
            inputAnchorView.setEnabled(false);
            inputBarLayout.setEnabled(false);
        }
    }

    public void enableInput() {
        setEnabled(true);
        if (inputBarLayout != null) {
            sendView.setEnabled(true);
            editText.setEnabled(true);
            editLayout.setEnabled(true);
            inputBarLayout.setEnabled(true);
            plusMainPanelView.setEnabled(true);
            plusVoiceView.setEnabled(true);
            plusKeyboardView.setEnabled(true);
            plusEmojiView.setEnabled(true);
            inputAnchorView.setEnabled(true);
            inputBarLayout.setEnabled(true);
        }
    }

    public PlusIconClickListener getKwOnPlusIconClickListerner() {
        return plusIconClickListener;
    }

    public MaxLengthInputFilter getMaxTextLengthFilter() {
        return maxTextLengthFilter;
    }

    public boolean isKeyBoardShowing() {
        return keyboardShowing;
    }

    public void setMaxTextLengthFilter(MaxLengthInputFilter maxTextLengthFilter) {
        this.maxTextLengthFilter = maxTextLengthFilter;
    }

    public void setmSenceType(String mSenceType) {
        this.senceType = mSenceType;
    }

    public String getmSenceType() {
        return senceType;
    }
}
