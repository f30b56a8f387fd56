/*
 * Lets the user write a new phrase-book entry or edit an existing one, depending on whether the
 * intent carries the selected-position extra. saveState reads that position and loads the original
 * phrase. initView wires the length filter, text watcher, keyboard listener and buttons, and
 * restoreState fills in the title and text, so the later steps rely on fields set by the earlier
 * ones. Every text change re-evaluates whether Save is enabled, and Back closes the screen, hides
 * the keyboard, or asks for confirmation when there are unsaved changes. A successful add, update
 * or removal posts a KWEditPhraseBookEvent, hides the keyboard and finishes.
 */
package com.quarinex.kidim.ui.view.phrasebook;

import keyboard.KeyboardHelper;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.quarinex.component.dialog.ConfirmDialog;
import com.quarinex.kidim.R;
import com.quarinex.kidim.ui.base.BaseActivity;
import com.quarinex.kidim.ui.event.KWEditPhraseBookEvent;
import com.quarinex.monitor.Monitor;

import app.event.EventBusHelper;

import density.DensityUtil;
import app.device.EditTextHelper;
import app.device.ToastUtils;
import app.device.PhraseBookUtils;
import app.device.MaxLengthFilter;

import app.model2.PhraseBookHolder;

public class KWPhraseBookEditActivity extends BaseActivity implements TextWatcher {
    public EditText editText;
    public TextView titleView, saveButton;//标题，保存
    public ImageView backButton;// 返回按钮
    /**
     * Kept as the raw extra string and parsed with Integer.parseInt at each use; non-null means
     * edit mode.
     */
    public String position;// 当前选中的常用语 position
    public PhraseBookHolder originalPhrase;//当前选中的常用语对象
    public KPSwitchPanelLinearLayout panelLayout;
    /**
     * Read once in initView to build lengthFilter and its hint text, so changing it later through
     * setMaxLength does not alter the filter already installed on the EditText.
     */
    public int maxLength = 200;
    public MaxLengthFilter lengthFilter;
    /**
     * Starts as true and is then kept current by the KeyboardHelper listener. hideKeyboardOrFinish
     * uses it to decide whether Back only closes the keyboard.
     */
    public boolean keyboardVisible = true; // 软键盘是否显示

    @Override
    public void saveState(Bundle outState) {
        if (getIntent() != null) {

//            判断是编辑常用语还是增加常用语
            position = getIntent().getStringExtra("im_phrasebook_selected_position");
            if (position != null) {
                // Loads the stored phrase at that index so restoreState can show it and
                // hasUnsavedChanges can compare against it. A non-numeric extra makes parseInt
                // throw.
                originalPhrase = PhraseBookUtils.getPhrase(KWPhraseBookEditActivity.this, Integer.parseInt(position));
            }
        }
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // Needs titleView and editText from initView. In add mode the text is set to null, which
        // leaves the field empty.
        titleView.setText(isEditMode() ? getResources().getString(R.string.im_edit_phrase) : getResources().getString(R.string.im_add_phrase));
        editText.setText(isEditMode() && originalPhrase != null ? originalPhrase.getPhraseBook() : null);

        DensityUtil.setEditTextCursorLocation(editText);
    }

    @Override
    public int getLayoutId() {
        return R.layout.kidim_activity_phrasebook_edit;
    }

    @Override
    public void initView(View view) {
        panelLayout = findViewById(R.id.kps_phrasebook_panel);
        titleView = findViewById(R.id.tv_kidim_phrasebook_title);
        saveButton = findViewById(R.id.tv_kidim_phrasebook_save);
        backButton = findViewById(R.id.iv_kidim_icon_back);

        // The hint string is formatted with the same maxLength value the filter is constructed
        // with, which is 200 by default.
        lengthFilter = new MaxLengthFilter(this, maxLength, getString(R.string.im_phrase_max_text_length_hint, maxLength));
        editText = findViewById(R.id.et_kidim_phrasebook_edit);
        // setFilters replaces any filters declared in the layout with this single one.
        editText.setFilters(new InputFilter[]{lengthFilter});
        editText.addTextChangedListener(this);

        // Sets the initial Save state before any text change; afterTextChanged keeps it current
        // from then on.
        updateSaveButton();

        KeyboardHelper.attach(KWPhraseBookEditActivity.this, panelLayout, new KeyboardHelper.KeyboardListener() {
            @Override
            public void onKeyboardShowing(boolean show) {
                // 记录软键盘显示状态
                keyboardVisible = show;
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 判断是否有未保存的修改
                boolean hasChanges = isEditMode() ? hasUnsavedChanges() : EditTextHelper.hasText(editText);

                // With nothing to lose, the first tap hides an open keyboard, and only a tap with
                // the keyboard closed finishes the screen.
                if (!hasChanges) {
                    hideKeyboardOrFinish();
                    return;
                }

                // Only the confirm choice has a listener; it dismisses the dialog and finishes
                // without saving.
                ConfirmDialog.newInstance(getResources().getString(com.quarinex.kidim.R.string.im_confirm_exit_edit),
                        getResources().getString(R.string.im_sure_qr), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                KWPhraseBookEditActivity.this.finish();
                            }
                        }, getResources().getString(com.quarinex.kidim.R.string.im_cancel), null).show(KWPhraseBookEditActivity.this.getSupportFragmentManager(), null);
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEditMode()) {//  编辑常用语，直接更新
                    // An edited phrase cleared to empty is treated as deleting the entry at
                    // position. If removal returns false, no message is shown and the screen stays
                    // open.
                    if (!EditTextHelper.hasText(editText)) {//      编辑常用语为空，删除此条常用语
                        if (PhraseBookUtils.removePhrase(KWPhraseBookEditActivity.this.getContext(), Integer.parseInt(position))) {
                            notifySavedAndFinish();
                        }
                    } else {// 编辑常用语不为空，保存此条常用语
                        saveEditedPhrase();
                    }
                } else {// 如果是新增常用语，保存常用语
                    saveNewPhrase();
                }
            }
        });


    }

    /**
     * 保存新增常用语
     */
    private void saveNewPhrase() {
        PhraseBookHolder phraseBookModel = new PhraseBookHolder();
        // Stored trimmed, so leading and trailing spaces never count towards uniqueness.
        phraseBookModel.setPhraseBook(editText.getText().toString().trim());
        // The duplicate check comes before adding. Each of the three outcomes shows its own toast,
        // and only a successful add closes the screen.
        if (!PhraseBookUtils.containsPhrase(getContext(), phraseBookModel)) {
            if (PhraseBookUtils.addPhrase(getContext(), phraseBookModel)) {
                ToastUtils.showMessage(KWPhraseBookEditActivity.this, getResources().getString(R.string.im_save_successful));
                notifySavedAndFinish();
            } else {
                ToastUtils.showMessage(KWPhraseBookEditActivity.this, getResources().getString(R.string.im_save_failure));
            }
        } else {
            ToastUtils.showMessage(KWPhraseBookEditActivity.this, getResources().getString(R.string.im_phrase_already_exists));
        }
    }

    /**
     * 保存编辑后的常用语
     */
    private void saveEditedPhrase() {
        // Repeats the caller's non-empty check, so an empty field does nothing here.
        if (EditTextHelper.hasText(editText)) {// 编辑常用语不为空时，保存此条数据
            PhraseBookHolder phraseBookModel = new PhraseBookHolder();
            String content = editText.getText().toString().trim();
            phraseBookModel.setPhraseBook(content);

            // The check runs against all stored phrases, so an edit whose trimmed text equals
            // another entry is refused. Unchanged text cannot reach this point through the Save
            // button, because updateSaveButton disables it when hasUnsavedChanges is false.
            if (!PhraseBookUtils.containsPhrase(getContext(), phraseBookModel)) {
                if (PhraseBookUtils.updatePhrase(getContext(), Integer.parseInt(position), phraseBookModel)) {
                    ToastUtils.showMessage(KWPhraseBookEditActivity.this, getResources().getString(R.string.im_save_successful));
                    notifySavedAndFinish();
                } else {
                    ToastUtils.showMessage(KWPhraseBookEditActivity.this, getResources().getString(R.string.im_save_failure));
                }
            } else {
                // 编辑后的内容已存在相同常用语
                ToastUtils.showMessage(KWPhraseBookEditActivity.this, getResources().getString(R.string.im_edit_phrase_already_exists));
            }
        }
    }

    private void notifySavedAndFinish() {
        // 用户保存操作，标记需要更新
        EventBusHelper.post(new KWEditPhraseBookEvent(800));
        hideKeyboard();
        finish();
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    /**
     * Save is enabled and shown in the highlight colour only when there is something to save: a
     * difference from the original in edit mode, or text according to EditTextHelper.hasText in
     * add mode. Otherwise it is disabled and greyed.
     */
    private void updateSaveButton() {
        if (isEditMode()) {
            if (!hasUnsavedChanges()) {
                saveButton.setEnabled(false);
                saveButton.setTextColor(getResources().getColor(R.color.kidim_999999));
            } else {
                saveButton.setEnabled(true);
                saveButton.setTextColor(getResources().getColor(R.color.kidim_FF397E));
            }
        } else {
            if (!EditTextHelper.hasText(editText)) {
                saveButton.setEnabled(false);
                saveButton.setTextColor(getResources().getColor(R.color.kidim_999999));
            } else {
                saveButton.setEnabled(true);
                saveButton.setTextColor(getResources().getColor(R.color.kidim_FF397E));
            }
        }
    }

    /**
     * 如果软键盘显示，先隐藏软键盘；否则直接关闭页面
     */
    private void hideKeyboardOrFinish() {
        if (keyboardVisible) {
            hideKeyboard();
        } else {
            finish();
        }
    }

    /**
     * 判断编辑模式下是否有未保存的修改
     */
    private boolean hasUnsavedChanges() {
        // Without an original phrase there is nothing to compare, so this reports no change and
        // Save stays disabled in edit mode.
        if (editText == null || originalPhrase == null) {
            return false;
        }
        String currentContent = editText.getText().toString().trim();
        String originalContent = originalPhrase.getPhraseBook();
        // Only the current text is trimmed before the comparison: with an original of "Hi", the
        // field "Hi " trims to "Hi" and counts as unchanged.
        return !currentContent.equals(originalContent);
    }

    private boolean isEditMode() {
        return position != null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware Back matches the toolbar back button when there are unsaved changes, showing
        // the same dialog and consuming the key. Without changes it falls through to the default
        // handling rather than to hideKeyboardOrFinish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 判断是否有未保存的修改
            boolean hasChanges = isEditMode() ? hasUnsavedChanges() : EditTextHelper.hasText(editText);

            if (hasChanges) {
                ConfirmDialog.newInstance(getResources().getString(com.quarinex.kidim.R.string.im_confirm_exit_edit),
                        getResources().getString(R.string.im_sure_qr), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                KWPhraseBookEditActivity.this.finish();
                            }
                        }, getResources().getString(com.quarinex.kidim.R.string.im_cancel), null).show(KWPhraseBookEditActivity.this.getSupportFragmentManager(), null);
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();

        String pageKey = null;
        if (getIntent() != null) {
            pageKey = getIntent().getStringExtra("key_refer_url");
        }
        // Reports the page entry with the optional referring page key from the intent.
        Monitor.onMonitorEnter(this,
                "com.quarinex.kidim.ui.view.phrasebook.KWPhraseBookEditActivity",
                "com.quarinex.kidim.ui.view.phrasebook.KWPhraseBookEditActivity",
                "onResume",
                false,
                new Object[]{},
                null,
                void.class,
                0,
                null,
                null,
                "",
                null,
                null,
                null,
                pageKey);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, including the setText call in restoreState, so the Save state
        // follows the current text.
        updateSaveButton();
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyboard() {
        // The window token comes from the focused view; with no view in focus, nothing is hidden.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
}
