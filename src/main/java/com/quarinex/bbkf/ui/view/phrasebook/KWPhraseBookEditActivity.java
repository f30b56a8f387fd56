/*
 * Lets the user add a new phrase or edit a stored one, with edit mode chosen by the presence of a
 * position extra. readIntentExtras loads the original phrase for that position, initView sets a
 * length filter, keyboard tracking and the back and save handlers, and initData fills the title
 * and the text box. Every text change re-runs updateSaveButton, so the save button is live only
 * when there is something to save. Saving adds, updates or, when the edited text is emptied,
 * removes the phrase through PhraseBookUtils, then finishAfterSave closes the screen. Leaving with
 * unsaved text goes through a confirm dialog from both the back icon and the hardware back key.
 */
package com.quarinex.bbkf.ui.view.phrasebook;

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

import com.quarinex.bbkf.R;
import com.quarinex.bbkf.ui.base.BaseActivity;
import com.quarinex.bbkf.ui.event.KWEditPhraseBookEvent;
import com.quarinex.component.dialog.ConfirmDialog;
import com.quarinex.monitor.Monitor;

import app.util.ScreenUtils2;
import app.util.EditTextHelper;
import app.util.ToastUtils;
import app.util.PhraseBookUtils;
import app.util.MaxLengthInputFilter;

import app.event.EventBusHelper;

import app.chat.model.PhraseBook;

public class KWPhraseBookEditActivity extends BaseActivity implements TextWatcher {

    private TextView tvTitle;
    private TextView tvSave;
    private ImageView ivBack;
    private EditText etEdit;
    /**
     * Phrase index as a string: null means add mode and non-null means edit mode. It must parse as
     * an integer, since parseInt is applied to it on read, delete and update.
     */
    private String position;

    /**
     * Read only when initView builds lengthFilter, so setMaxLength takes effect only if called
     * before that.
     */
    private int maxLength = 200;
    private MaxLengthInputFilter lengthFilter;
    private KPSwitchPanelLinearLayout panelLayout;

    /**
     * Phrase stored at position when the screen opened, used as the baseline that hasTextChanged
     * compares against; null in add mode.
     */
    private PhraseBook originalPhrase;

    /**
     * Whether the keyboard is showing, as reported by KeyboardHelper. It starts true, so a
     * back-icon tap before any report tries to hide the keyboard instead of finishing.
     */
    private boolean panelVisible = true;

    @Override
    public void readIntentExtras(Bundle bundle) {
        if (getIntent() != null) {
            position = getIntent().getStringExtra("bbkf_phrasebook_selected_position");
            if (position != null) {
                // An unparseable position makes parseInt throw here, before the screen is built.
                originalPhrase = PhraseBookUtils.getPhrase(this, Integer.parseInt(position));
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.bbkf_kidim_activity_phrasebook_edit;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public void initView(View mRoot) {

        panelLayout = findViewById(R.id.kps_phrasebook_panel);
        tvTitle = findViewById(R.id.tv_kidim_phrasebook_title);
        tvSave = findViewById(R.id.tv_kidim_phrasebook_save);
        ivBack = findViewById(R.id.iv_kidim_icon_back);
        // The hint string is formatted with the same maxLength, 200 by default, so the limit and
        // its message stay in step.
        lengthFilter = new MaxLengthInputFilter(this, maxLength, getString(R.string.im_phrase_max_text_length_hint, maxLength));

        etEdit = findViewById(R.id.et_kidim_phrasebook_edit);
        etEdit.setFilters(new InputFilter[]{lengthFilter});
        etEdit.addTextChangedListener(this);

        // 更新保存按钮状态
        updateSaveButton();

        // 键盘的弹出关闭监听
        KeyboardHelper.attach(this, panelLayout, new KeyboardHelper.KeyboardListener() {
            @Override
            public void onKeyboardShowing(boolean b) {
                panelVisible = b;
            }
        });

        // 返回：没有改动时收起键盘或退出，有改动时弹窗确认是否退出
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no changes, handleBack hides the keyboard first and finishes only when the
                // keyboard is already closed. In add mode any text counts as a change; in edit
                // mode only text that differs from the original after trimming does.
                if (isEditMode()) {
                    if (!hasTextChanged()) {
                        handleBack();
                        return;
                    }
                } else {
                    if (!EditTextHelper.hasText(etEdit)) {
                        handleBack();
                        return;
                    }
                }

                // Confirming closes the screen without saving; the cancel button is given no
                // listener, so no code of this class runs for it.
                ConfirmDialog.M2(getResources().getString(R.string.im_confirm_exit_edit), getResources().getString(R.string.im_sure_qr), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }, getResources().getString(R.string.im_cancel), null).show(getSupportFragmentManager(), null);
            }
        });

        // 保存按钮点击
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isEditMode()) {
                    // Emptying an existing phrase and saving deletes it at position; a failed
                    // removal leaves the screen open with no message.
                    if (!EditTextHelper.hasText(etEdit)) {
                        boolean success = PhraseBookUtils.removePhrase(getContext(), Integer.parseInt(position));
                        if (success) {
                            finishAfterSave();
                        }
                    } else {
                        updatePhrase();
                    }
                } else {
                    saveNewPhrase();
                }
            }
        });
    }

    @Override
    public void initData(Bundle bundle) {
        tvTitle.setText(isEditMode() ? getResources().getString(R.string.im_edit_phrase) : getResources().getString(R.string.im_add_phrase));
        // In edit mode the stored text is shown, or nothing when no phrase was found at position;
        // add mode starts empty.
        etEdit.setText(isEditMode() ? (originalPhrase == null ? null : originalPhrase.getPhraseBook()) : null);
        ScreenUtils2.setEditTextCursorLocation(etEdit);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Mirrors the back icon, except that an unchanged screen goes straight to the default back
        // handling without hiding the keyboard first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (isEditMode()) {
                if (!hasTextChanged()) {
                    return super.onKeyDown(keyCode, event);

                }
            } else {
                if (!EditTextHelper.hasText(etEdit)) {
                    return super.onKeyDown(keyCode, event);

                }
            }

            ConfirmDialog.M2(getResources().getString(R.string.im_confirm_exit_edit), getResources().getString(R.string.im_sure_qr), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            }, getResources().getString(R.string.im_cancel), null).show(getSupportFragmentManager(), null);
            // Returning true consumes the key, so the screen stays open behind the dialog.
            return true;
        }
        return super.onKeyDown(keyCode, event);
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
    public void onResume() {
        super.onResume();
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.bbkf.ui.view.phrasebook.KWPhraseBookEditActivity",
                "com.quarinex.bbkf.ui.view.phrasebook.KWPhraseBookEditActivity", "onResume", false, new Object[0], null,
                void.class, 0, null, null, "", null, null, null, referUrl);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable et) {
        updateSaveButton();
    }

    private boolean isEditMode() {
        return position != null;
    }

    /**
     * 键盘是否关闭？
     * ---> 是：finish页面
     * ---> 否：关闭键盘
     */
    private void handleBack() {
        if (panelVisible) {
            hideKeyboard();
        } else {
            finish();
        }
    }

    /**
     * Needs a focused view for its window token; with nothing focused, nothing happens.
     */
    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * 更新保存按钮状态
     */
    private void updateSaveButton() {
        // Edit mode enables save only when the trimmed text differs from the original, so clearing
        // the text also enables it and leads to a delete; add mode enables save for any text. The
        // enabled state uses the pink colour and the disabled state grey.
        if (isEditMode()) {
            if (!hasTextChanged()) {
                tvSave.setEnabled(false);
                tvSave.setTextColor(getResources().getColor(R.color.kidim_999999));
                return;
            }
        } else {
            if (!EditTextHelper.hasText(etEdit)) {
                tvSave.setEnabled(false);
                tvSave.setTextColor(getResources().getColor(R.color.kidim_999999));
                return;
            }
        }
        tvSave.setEnabled(true);
        tvSave.setTextColor(getResources().getColor(R.color.kidim_FF397E));
    }

    /**
     * 是否有改变
     */
    private boolean hasTextChanged() {
        // Trimming before comparing means edits that only add leading or trailing spaces count as
        // unchanged: original "hi" and typed "hi " give false. With no original phrase the result
        // is always false, so edit mode then never enables save.
        if (etEdit != null && originalPhrase != null) {
            //有改变返回true
            return !etEdit.getText().toString().trim().equals(originalPhrase.getPhraseBook());
        } else
            return false;
    }

    // 保存新短语
    private void saveNewPhrase() {
        // 将短语转成PhraseBook
        PhraseBook pb = new PhraseBook();
        pb.setPhraseBook(etEdit.getText().toString().trim());
        // 短语是否已存在
        boolean isPhraseExist = PhraseBookUtils.containsPhrase(getContext(), pb);
        if (!isPhraseExist) {
            // 保存
            boolean saveSuccess = PhraseBookUtils.addPhrase(getContext(), pb);
            if (saveSuccess) {
                ToastUtils.showToast(this, getResources().getString(R.string.im_save_successful));
                finishAfterSave();
            } else {
                ToastUtils.showToast(this, getResources().getString(R.string.im_save_failure));
            }
        } else {
            //提示词已存在
            ToastUtils.showToast(this, getResources().getString(R.string.im_phrase_already_exists));
        }
    }

    // 保存更新的短语
    private void updatePhrase() {
        // 更新短语内容前，先做非空校验
        if (!EditTextHelper.hasText(etEdit)) {
            return;
        }
        // 将短语转成PhraseBook
        PhraseBook pb = new PhraseBook();
        pb.setPhraseBook(etEdit.getText().toString().trim());
        // 短语是否已存在
        boolean isPhraseExist = PhraseBookUtils.containsPhrase(getContext(), pb);
        if (!isPhraseExist) {
            // 保存
            boolean saveSuccess = PhraseBookUtils.updatePhrase(getContext(), Integer.parseInt(position), pb);
            if (saveSuccess) {
                ToastUtils.showToast(this, getResources().getString(R.string.im_save_successful));
                finishAfterSave();
            } else {
                ToastUtils.showToast(this, getResources().getString(R.string.im_save_failure));
            }
        } else {
            // 提示：短语已存在
            ToastUtils.showToast(this, getResources().getString(R.string.im_edit_phrase_already_exists));
        }
    }

    /**
     * 保存成功完成后的操作
     */
    private void finishAfterSave() {
        // An edit event with the code 800 is passed to EventBusHelper before the keyboard is
        // hidden and the screen closes.
        EventBusHelper.register(new KWEditPhraseBookEvent(800));
        hideKeyboard();
        finish();
    }
}
