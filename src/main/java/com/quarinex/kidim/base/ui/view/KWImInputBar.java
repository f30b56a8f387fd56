/*
 * A chat input bar that switches between typing and voice recording, toggles the emoji and plus
 * panels, and hands finished text or recordings to an OnInputActionListener. Only the constructor
 * taking attributes inflates the layout from getLayOut, binds child views in initViews and wires
 * click listeners; subclasses override those hooks and isExtendedMode to change layout and button
 * rules. Text edits flow through the TextWatcher methods to a monitor check and to the phrase
 * popup, whose search also depends on keyboardShowing set by onKeyboardVisibilityChanged.
 * bindInputListener must be called before sending, recording, hiding the keyboard or enabling the
 * bar, since those use listener and attachedView directly.
 */
package com.quarinex.kidim.base.ui.view;

import keyboard.PanelHelper;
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
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.chat.common.MonitorLauncher;
import density.DensityUtil;
import app.device.EditTextHelper;
import app.device.MaxLengthFilter;
import app.device.ToastUtils;

import com.quarinex.kidim.R;
import com.quarinex.kidim.base.ui.audio.KWAudioRecorderButton;
import com.quarinex.kidim.ui.view.phrasebook.KWPopView;

import emojispan.EmojiLoader;

public class KWImInputBar extends LinearLayout
        implements KWAudioRecorderButton.RecorderFinishCallBack, View.OnClickListener, TextWatcher {

    /**
     * Root row of the bar; disableInput and enableInput only touch the child views when this was
     * found.
     */
    public View inputBarLayout;
    public EditText editText;
    public KWAudioRecorderButton audioRecorderButton;
    /**
     * Plus button toggling the main panel; any change notifies kwOnPlusIconClickListener and
     * unchecks the emoji box.
     */
    public CheckBox plusMainPanelView;
    public View sendView;
    public View plusVoiceView;
    /**
     * Emoji toggle whose background swaps between keyboard and face icons with its checked state.
     */
    public CheckBox plusEmojiView;
    public View plusKeyboardView;
    /**
     * Receives sent text and finished recordings; set by bindInputListener.
     */
    public OnInputActionListener listener;
    public OnPlusIconClickListener kwOnPlusIconClickListener;
    public View editLayout;
    /**
     * Passed to PanelHelper when hiding panels, and enabled or disabled together with the bar.
     */
    public View attachedView;
    /**
     * Built in initViews and exposed through accessors; the edit text itself is limited by a
     * standard LengthFilter.
     */
    public MaxLengthFilter maxTextLengthFilter;

    public KWPopView popView;
    /**
     * Scene type and shop id passed to phrase lookups; an empty scene type makes insertTag do
     * nothing.
     */
    public String senceType, shopId;
    /**
     * Last state reported to onKeyboardVisibilityChanged; phrase search while typing runs only
     * when true.
     */
    public boolean keyboardShowing = false;

    /**
     * Does not inflate the layout, so every view field stays null unless set later.
     */
    public KWImInputBar(Context context) {
        super(context);
    }

    public KWImInputBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Subclass overrides of getLayOut and initViews run here, before any subclass field
        // initializers, while maxTextLength already holds its value.
        inflateLayout(context);
    }

    /**
     * Read once in initViews, so the edit text is capped at 5000 characters; changing it
     * afterwards leaves the installed filter as it was.
     */
    public int maxTextLength = 5000;

    @Override
    public void onRecordFinished(int duration, String filePath) {
        // Forwards a finished recording; listener must already be bound.
        listener.onVoiceRecorded(duration, filePath);
    }

    public View getPlusMainPannelView() {
        return plusMainPanelView;
    }

    public View getEditLayout() {
        return editLayout;
    }

    public View getPlusEmojiView() {
        return plusEmojiView;
    }

    public View getPlusKeybordView() {
        return plusKeyboardView;
    }

    public EditText getEditView() {
        return editText;
    }

    public View getSendView() {
        return sendView;
    }

    public View getPlusVoiceView() {
        return plusVoiceView;
    }

    public KWAudioRecorderButton getmAudioRecorderButton() {
        return audioRecorderButton;
    }

    public OnPlusIconClickListener getKwOnPlusIconClickListerner() {
        return kwOnPlusIconClickListener;
    }

    public MaxLengthFilter getMaxTextLengthFilter() {
        return maxTextLengthFilter;
    }

    public void setmSenceType(String senceType) {
        this.senceType = senceType;
    }

    public String getmSenceType() {
        return senceType;
    }

    public interface OnInputActionListener {
        void onSendText(String content);

        void onVoiceRecorded(int time, String audioPath);
    }

    public interface OnPlusIconClickListener {
        void onPlusIconClick();
    }

    /**
     * attachedView is used for panel hiding and enable/disable, listener for sends and recordings.
     */
    public void bindInputListener(View attachedView, OnInputActionListener listener) {
        this.attachedView = attachedView;
        this.listener = listener;
    }

    public boolean isKeyBoardShowing() {
        return keyboardShowing;
    }

    /**
     * inputBarLayout and sendView are found in the inflated view, the rest through this bar, which
     * already contains that view.
     */
    public void initViews(View view) {
        inputBarLayout = view.findViewById(R.id.inputBarLL);
        sendView = view.findViewById(R.id.chat_btn_send);
        editText = (EditText) findViewById(R.id.chat_edittext);
        editLayout = (View) findViewById(R.id.chat_layout_edit);
        plusMainPanelView = (CheckBox) findViewById(R.id.chat_add_multimedia);
        plusVoiceView = findViewById(R.id.chat_add_audio);
        plusKeyboardView = findViewById(R.id.chat_open_keybord);
        plusEmojiView = (CheckBox) findViewById(R.id.chat_multimedia_face);
        audioRecorderButton = (KWAudioRecorderButton) findViewById(R.id.id_recorder_button);

        // Fires on both checking and unchecking, and each time leaves the emoji box unchecked.
        plusMainPanelView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (kwOnPlusIconClickListener != null) {
                    kwOnPlusIconClickListener.onPlusIconClick();
                }
                plusEmojiView.setChecked(false);
            }
        });

        plusEmojiView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    plusEmojiView.setBackgroundResource(R.drawable.im_icon_keybord);
                } else {
                    plusEmojiView.setBackgroundResource(R.drawable.im_icon_face);
                }
                // Recomputes plus and send visibility from whether the text is non-empty.
                refreshSendButton();
            }
        });
        maxTextLengthFilter = new MaxLengthFilter(getContext(), maxTextLength, null);
        // Standard LengthFilter drops input past maxTextLength characters.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxTextLength)});
        // This bar is its own TextWatcher, feeding the monitor check and the phrase popup.
        editText.addTextChangedListener(this);
        // The layout must contain the phrase popup, since it is used right away.
        initPopView();
    }

    private void initPopView() {
        popView = (KWPopView) findViewById(R.id.pv_kidim_popview);
        popView.setOnPopViewItemSelectListener(new KWPopView.OnItemSelectListener() {
            @Override
            public void onItemSelected(String selectContent) {
                if (editText != null) {
                    // A picked phrase replaces the whole text, then DensityUtil positions the
                    // cursor.
                    editText.setText(selectContent);
                    DensityUtil.setEditTextCursorLocation(editText);
                }
            }
        });
    }

    /**
     * Runs after initViews; the three click targets are handled in onClick and this bar receives
     * finished recordings.
     */
    private void setClickListeners() {
        sendView.setOnClickListener(this);
        plusVoiceView.setOnClickListener(this);
        plusKeyboardView.setOnClickListener(this);
        audioRecorderButton.setFinishRecorderCallBack(this);
    }

    private void inflateLayout(Context context) {
        // A null context leaves the bar empty with every view field unset.
        if (context == null) {
            return;
        }
        View view = View.inflate(context, getLayOut(), null);
        addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // initViews must run before setClickListeners, which uses the views it binds.
        initViews(view);
        setClickListeners();
    }

    /**
     * Subclass layouts must hold the same view ids that initViews and initPopView look up.
     */
    public int getLayOut() {
        return R.layout.im_input_bar;
    }

    /**
     * In extended mode the plus button stays hidden when there is no text content and the send
     * button follows the visibility of the edit text. Otherwise the plus button is shown instead.
     * When there is text content, the send button is shown in both modes.
     *
     * @return true for extended mode, false for the default ui
     */
    public boolean isExtendedMode() {
        return false;
    }

    public void hideKeyboard() {
        // Closes any panel tied to attachedView first, then the soft keyboard.
        PanelHelper.hidePanelAndKeyboard(attachedView);
        KeyboardHelper.hideKeyboard(editText);
    }

    private void showKeyboard() {
        KeyboardHelper.showKeyboard(editText);
    }

    /**
     * Chooses between plus and send buttons. Example: voice mode hides the edit text, so even with
     * typed text the first branch fails; default mode then shows plus and hides send, while
     * extended mode hides both, since send copies the GONE edit text.
     */
    private void updateButtonVisibility() {
        if (editText.getVisibility() == View.VISIBLE && editText.getText() != null
                && editText.getText().length() > 0) {
            plusMainPanelView.setVisibility(View.GONE);
            sendView.setVisibility(View.VISIBLE);
        } else {
            if (!isExtendedMode()) {
                plusMainPanelView.setVisibility(View.VISIBLE);
                sendView.setVisibility(View.GONE);
            } else {
                plusMainPanelView.setVisibility(View.GONE);
                sendView.setVisibility(editText.getVisibility());
            }
        }
    }

    /**
     * Unlike updateButtonVisibility, looks only at text length, not at edit text visibility or
     * extended mode.
     */
    private void refreshSendButton() {
        if (editText.getText() != null && editText.getText().length() > 0) {
            plusMainPanelView.setVisibility(View.GONE);
            sendView.setVisibility(View.VISIBLE);
        } else {
            plusMainPanelView.setVisibility(View.VISIBLE);
            sendView.setVisibility(View.GONE);
        }

    }

    /**
     * Disables the bar and, when the layout was bound, each child control and attachedView, which
     * must be bound by then.
     */
    public void disableInput() {
        setEnabled(false);
        if (inputBarLayout != null) {
            sendView.setEnabled(false);
            editText.setEnabled(false);
            editLayout.setEnabled(false);
            inputBarLayout.setEnabled(false);
            plusMainPanelView.setEnabled(false);
            plusVoiceView.setEnabled(false);
            plusKeyboardView.setEnabled(false);
            plusEmojiView.setEnabled(false);
            attachedView.setEnabled(false);
            inputBarLayout.setEnabled(false);
        }
    }

    /**
     * Mirrors disableInput, turning the same controls back on.
     */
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
            attachedView.setEnabled(true);
            inputBarLayout.setEnabled(true);
        }
    }

    /**
     * Opening the keyboard over existing text shows matching phrases; closing it hides a visible
     * popup.
     */
    public void onKeyboardVisibilityChanged(boolean visible) {
        keyboardShowing = visible;
        if (visible) {
            if (popView != null && editText != null && EditTextHelper.hasText(editText)) {
                popView.showPhrases(editText.getText().toString(), senceType);
            }
        } else {
            if (popView != null && popView.getVisibility() == View.VISIBLE) {
                popView.hide();
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.chat_btn_send) {
            // Whitespace-only text is refused with a toast and left in the box; otherwise the
            // untrimmed text is sent and the box cleared.
            if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                Context context = getContext();
                if (context != null) {
                    ToastUtils.showMessage(context, context.getString(R.string.im_send_empty_message_tip));
                }
                return;
            }
            String content = editText.getText().toString();
            listener.onSendText(content);
            // Clearing runs the TextWatcher callbacks again with empty text.
            editText.setText("");
        } else if (id == R.id.chat_add_audio) {
            // Voice mode: the keyboard button replaces the voice button and the recorder replaces
            // the edit text, then keyboard and panels close and buttons are recomputed.
            plusEmojiView.setChecked(false);
            plusVoiceView.setVisibility(View.GONE);
            plusKeyboardView.setVisibility(View.VISIBLE);
            editText.setVisibility(View.GONE);
            audioRecorderButton.setVisibility(View.VISIBLE);
            hideKeyboard();
            updateButtonVisibility();
        } else if (id == R.id.chat_open_keybord) {
            // Text mode: undoes the voice swap and brings up the keyboard on the edit text.
            plusEmojiView.setChecked(false);
            audioRecorderButton.setVisibility(View.GONE);
            plusVoiceView.setVisibility(View.VISIBLE);
            plusKeyboardView.setVisibility(View.GONE);

            editText.setVisibility(View.VISIBLE);
            // Hiding first closes any panel tied to attachedView before the keyboard opens.
            hideKeyboard();
            showKeyboard();
            editText.requestFocus();
            updateButtonVisibility();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each change passes the full current text to MonitorLauncher.
        MonitorLauncher.showMonitorIfMatched(getContext(), s);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text hides the popup; otherwise phrases are searched only while the keyboard is
        // reported showing.
        if (!EditTextHelper.hasText(editText)) {
            if (popView != null) {
                popView.setVisibility(GONE);
            }
        } else {
            if (popView != null && keyboardShowing) {
                popView.searchPhrases(shopId, editText.getText().toString(), senceType, editText);
            }
        }
    }

    /**
     * Replaces the recorder and registers this bar for its finished recordings.
     */
    public void setAudioRecorderButton(KWAudioRecorderButton audioRecorderButton) {
        this.audioRecorderButton = audioRecorderButton;
        audioRecorderButton.setFinishRecorderCallBack(this);
    }

    /**
     * Does nothing without a scene type. The tag kw_del_tag sends a delete key press; any other
     * tag is spliced in at the cursor and the whole text is rebuilt with emoji spans
     * asynchronously. Example: text "ab", cursor 1, tag "[x]" gives "a[x]b" with the cursor at 4
     * once loaded.
     */
    public void insertTag(final String tag) {
        if (TextUtils.isEmpty(senceType)) {
            return;
        }
        if (TextUtils.equals(tag, "kw_del_tag")) {
            editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            // Captured now because the text is only replaced later, in the callback.
            final int selection = editText.getSelectionStart();
            StringBuilder builder = new StringBuilder(editText.getText().toString());
            builder.insert(selection, tag);
            EmojiLoader.loadEmojiAsync(senceType, editText.getContext(), editText,
                    builder.toString(), new EmojiLoader.EmojiCallback() {
                        @Override
                        public void onEmojiLoaded(SpannableString ss) {
                            editText.setText(ss);
                            editText.setSelection(selection + tag.length());
                        }
                    });
        }
    }

    /**
     * Switches to text mode without touching the keyboard or the plus and send buttons. Passing
     * true clears focus from the edit text; passing false requests it.
     */
    public void showTextInput(boolean focus) {
        audioRecorderButton.setVisibility(View.GONE);
        plusVoiceView.setVisibility(View.VISIBLE);
        plusKeyboardView.setVisibility(View.GONE);

        editText.setVisibility(View.VISIBLE);
        if (focus) {
            editText.clearFocus();
        } else {
            editText.requestFocus();
        }
    }

    public void uncheckEmoji() {
        // Unchecking fires the emoji listener, which resets the icon and the buttons.
        plusEmojiView.setChecked(false);
    }

    public void setKwOnPlusIconClickListerner(OnPlusIconClickListener kwOnPlusIconClickListerner) {
        this.kwOnPlusIconClickListener = kwOnPlusIconClickListerner;
    }

    /**
     * Replaces only the stored filter; the edit text keeps the filter installed in initViews.
     */
    public void setMaxTextLengthFilter(MaxLengthFilter maxTextLengthFilter) {
        this.maxTextLengthFilter = maxTextLengthFilter;
    }

    public void setmShopId(String shopId) {
        // Passed to phrase searches while typing.
        this.shopId = shopId;
    }
}
