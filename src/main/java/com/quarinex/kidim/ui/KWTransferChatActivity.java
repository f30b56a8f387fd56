/*
 * Collects a target company, a group within it and a note for transferring a chat session, then
 * submits the transfer through TransferPresenter, which answers through the TransferView
 * callbacks. Companies are loaded at startup. Tapping the company row opens
 * KWCompanySelectActivity with that list, and the choice comes back as a KWCompanyListEvent
 * handled in onEventMainThread, which relies on the EventBus registration made in onCreate.
 * Tapping the group row asks the presenter for the groups of pendingCompany and shows them in a
 * bottom dialog. The Complete action validates the three views and submits, with transferStatus
 * blocking repeat submits until a result or error callback resets it.
 */
package com.quarinex.kidim.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.quarinex.component.dialog.ConfirmDialog;
import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.kfb.module.ChatKfSessionMsg;
import com.quarinex.kidim.model.KWCompany;
import com.quarinex.kidim.model.KWGroup;
import com.quarinex.kidim.ui.base.BaseActivity;
import com.quarinex.kidim.ui.dialog.KWBottomDialogFragment;
import com.quarinex.kidim.ui.event.KWCompanyListEvent;
import com.quarinex.kidim.ui.event.KWTransferChatSuccessEvent;
import com.quarinex.kidim.ui.view.TitleBarLayout;
import com.quarinex.monitor.Monitor;

import app.event.EventBusHelper;

import app.im.presenter.TransferView;
import app.im.presenter.TransferPresenter;

import java.util.ArrayList;
import java.util.List;

import app.mvp.BasePresenter;

import app.device.ToastUtils;

import app.chat.store.ChatUser;

import action.TextAction;

/**
 * 功能：转接会话界面
 *
 */
public class KWTransferChatActivity extends BaseActivity implements TransferView, View.OnClickListener {

    /**
     * Intent extra key written by start and read by initArguments for the session being
     * transferred.
     */
    public static final String EXTRA_CHAT_KF_SESSION_MSG = "chatKfSessionMsg";
    /**
     * transferStatus is set to STATUS_SUBMITTING just before transfer and back to STATUS_IDLE in
     * both showTransferResult and showTransferError.
     */
    public static final int STATUS_IDLE = 1;
    public static final int STATUS_SUBMITTING = 2;

    public int transferStatus = STATUS_IDLE;

    public EditText noteInput;
    public TextView companyNameView;
    public TextView groupNameView;

    public TitleBarLayout titleBar;
    public ChatKfSessionMsg sessionMsg;
    /**
     * Stays null until showCompanies runs, so opening the company screen before loading finishes
     * passes it no list.
     */
    public ArrayList<KWCompany> companies;
    /**
     * Company chosen before the latest event; onEventMainThread compares it with pendingCompany to
     * detect a change.
     */
    public KWCompany selectedCompany;
    /**
     * Latest chosen company, used when loading groups; null until the first KWCompanyListEvent
     * arrives.
     */
    public KWCompany pendingCompany;
    public KWGroup newGroup;
    public KWGroup selectedGroup;
    /**
     * Row preselected in the group dialog; -1 means none, and it is reset whenever the company
     * changes.
     */
    public int selectedGroupIndex = -1;

    public TransferPresenter presenter = new TransferPresenter();

    @Override
    public void initArguments(Bundle savedInstanceState) {
        sessionMsg = getIntent().getParcelableExtra(EXTRA_CHAT_KF_SESSION_MSG);
    }

    @Override
    public int getLayoutId() {
        return R.layout.kidim_activity_kwtransfer_chat;
    }

    @Override
    public void initView(View view) {
        setupTitleBar();
        companyNameView = findViewById(R.id.tv_kidim_select_company);
        groupNameView = findViewById(R.id.tv_kidim_select_group);
        noteInput = findViewById(R.id.et_kidim_note);
        findViewById(R.id.rl_kidim_company_select).setOnClickListener(this);
        findViewById(R.id.rl_kidim_group_select).setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        hideLoading();
        // Result arrives in showCompanies or showCompanyError.
        presenter.loadCompanies();
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onEventMainThread receive the company picked in
        // KWCompanySelectActivity; onDestroy unregisters it.
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.kidim.ui.KWTransferChatActivity",
                "com.quarinex.kidim.ui.KWTransferChatActivity", "onResume", false, new Object[0], null, void.class, 0,
                null, null, "", null, null, null, referUrl);
    }

    public static void start(Context context, ChatKfSessionMsg chatKfSessionMsg) {
        Intent starter = new Intent(context, KWTransferChatActivity.class);
        starter.putExtra(EXTRA_CHAT_KF_SESSION_MSG, chatKfSessionMsg);
        context.startActivity(starter);
    }

    /**
     * Example: with company A chosen and a group picked, selecting B deselects A in companies,
     * resets the group index and clears the group text and tag, since the group belonged to A; B
     * is then marked selected and shown. Selecting A again keeps the group.
     */
    public void onEventMainThread(KWCompanyListEvent companyListEvent) {
        pendingCompany = companyListEvent.getSelectKwCompany();
        if (selectedCompany != null && !selectedCompany.getId().equals(pendingCompany.getId())) {
            selectedCompany.setSelected(false);
            presenter.updateSelection(companies, selectedCompany, false);
            selectedGroupIndex = -1;
            if (!TextUtils.isEmpty(groupNameView.getText().toString())) {
                groupNameView.setText("");
                groupNameView.setTag("");
            }
        }
        pendingCompany.setSelected(true);
        presenter.updateSelection(companies, pendingCompany, true);
        companyNameView.setText(pendingCompany.getName());
        selectedCompany = pendingCompany;
        // The company and group views are what the presenter receives for validation and
        // submission, so their tags carry the chosen ids alongside the shown names.
        companyNameView.setTag(selectedCompany.getId());
        groupNameView.setTextColor(getResources().getColor(R.color.kidim_121212));
    }

    @Override
    public void onPause() {
        super.onPause();
        InputMethodManager imm;
        // Hides the soft keyboard only when some view has focus and the input service is
        // available.
        if (getCurrentFocus() != null && (imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)) != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onClick(View v) {
        if (R.id.rl_kidim_company_select == v.getId()) {
            // Passes the list loaded from the presenter, including the selected flags kept up to
            // date by onEventMainThread.
            KWCompanySelectActivity.start(this, companies);
        }
        if (R.id.rl_kidim_group_select == v.getId()) {
            // Uses pendingCompany, which is still null if no company has been chosen yet.
            presenter.loadGroups(this, pendingCompany);
        }
    }

    private void setupTitleBar() {
        titleBar = findViewById(R.id.layout_titlebar);
        titleBar.setTitle(getApplicationContext().getString(R.string.im_tip_transfer));
        titleBar.setLeftIcon(R.drawable.icon_back);
        titleBar.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setBottomDivideView(R.color.title_bar_divide);
        titleBar.addAction(new TextAction(getString(R.string.im_title_complete)) {
            @Override
            public int getTextColor() {
                return KWTransferChatActivity.this.getResources().getColor(R.color.kidim_FF397E);
            }

            @Override
            public void onActionClick(View v) {

                if (presenter.checkTransferInput(companyNameView,groupNameView,noteInput)) {
                    // A second tap while a transfer is in flight shows a wait message instead of
                    // submitting again.
                    if (transferStatus == STATUS_SUBMITTING) {
                        ToastUtils.showMessage(KWTransferChatActivity.this, getString(R.string.im_tip_submit_transfer));
                    } else {
                        transferStatus = STATUS_SUBMITTING;
                        presenter.transfer(companyNameView,groupNameView,noteInput,sessionMsg.getChatId());
                    }
                }
            }
        });
    }

    @Override
    public void showCompanies(ArrayList<KWCompany> companies) {
        // Only stores the list; nothing is shown until the company row is tapped.
        this.companies = companies;
    }

    @Override
    public void showCompanyError(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showMessage(this, msg);
        }
    }

    @Override
    public void showGroups(final List<KWGroup> groups) {
        // A null or empty group list shows the no-group message instead of opening the dialog.
        if (groups != null && groups.size() > 0) {
            KWBottomDialogFragment.showDialog(KWTransferChatActivity.this,
                    presenter.toDialogItems(groups), selectedGroupIndex, new KWBottomDialogFragment.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(KWBottomDialogFragment.ListItem item, int position) {
                            // The dialog position indexes groups directly, so toDialogItems must
                            // keep the same order and count as groups.
                            newGroup = groups.get(position);
                            groupNameView.setText(newGroup.getCpName());
                            groupNameView.setTag(newGroup.getId());
                            // The previous group is deselected only when a different one is
                            // picked, so choosing the same group again leaves it selected.
                            if (selectedGroup != null && !TextUtils.isEmpty(selectedGroup.getId())) {
                                if (!selectedGroup.getId().equals(newGroup.getId())) {
                                    selectedGroup.setSelected(false);
                                }
                            }
                            selectedGroup = newGroup;
                            selectedGroup.setSelected(true);
                            selectedGroupIndex = position;
                        }
                    });
        } else {
            ToastUtils.showMessage(this, getString(R.string.im_tip_no_group));
        }
    }

    @Override
    public void showGroupError(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showMessage(this, msg);
        }
    }

    @Override
    public void showTransferResult(ChatUser personInfo) {
        // Resets the status before closing, then posts the success event carrying the session.
        transferStatus = STATUS_IDLE;
        KWTransferChatSuccessEvent event = new KWTransferChatSuccessEvent(999, sessionMsg);
        EventBusHelper.post(event);
        ToastUtils.showMessage(this, getString(R.string.im_tip_transfer_success));
        finish();
    }

    @Override
    public void showTransferError(String msg) {
        // Reset comes first, so the user can submit again even when the error has no message and
        // nothing is shown.
        transferStatus = STATUS_IDLE;
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        String title = getString(R.string.im_tip_transfer_failure);
        String tag = getString(R.string.im_tip_transfer);
        int resId = R.string.im_ok;
        // The OK listener has no action of its own.
        ConfirmDialog confirmDialog = ConfirmDialog.newInstance(title, msg, getString(resId), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        confirmDialog.show(getSupportFragmentManager(), tag);
    }

}
