/*
 * Edits one AddRuleInfo held in ruleInfo, which the views write back into. Each field's checkbox
 * sets its rule's select flag directly, the date picker sets the end time, and save copies the
 * count, the review flag and the description before returning the object. Field edits go out to
 * "addsinglerule" and come back through onActivityResult, which adds or replaces one field and
 * redraws the list. Only save sets a result.
 */
package com.quarinex.decoration.marketing.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quarinex.basic.base.mvp.ExBasePresenter;
import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.decoration.R;
import com.quarinex.decoration.R2;
import com.quarinex.decoration.marketing.model.AddRuleInfo;
import com.quarinex.router.Router;

import java.util.Calendar;

import route.Route;
import statusbar.StatusBarHelper;
import titlebar.TitleBarHelper;
import utils.DateUtils;

/**
 * The sign-up rules of a vote, opened by VoteActivity and VoteEditActivity (request code 100) with
 * "ruleinfo" (the AddRuleInfo so far) and "form". Each field voters fill in is a row that can be
 * ticked off or edited on "addsinglerule"; 保存 hands the AddRuleInfo back as "ruleinfo".
 */
@Route(path = "addrule")
public class AddRuleActivity extends BSBaseActivity {

    /**
     * Request code for the single-field editor; onActivityResult ignores results that carry any
     * other code.
     */
    public static final int REQUEST_SINGLE_RULE = 1;

    @BindView(R2.id.tbl_title)
    public TitleBarLayout titleBarLayout;
    @BindView(R2.id.ll_rules)
    public LinearLayout llRules;
    @BindView(R2.id.tv_add_rule)
    public TextView tvAddRule;
    @BindView(R2.id.et_apply_num)
    public EditText etApplyNum;
    @BindView(R2.id.cb_review)
    public CheckBox cbReview;
    @BindView(R2.id.tv_end_time)
    public TextView tvEndTime;
    @BindView(R2.id.et_apply_des)
    public EditText etApplyDes;
    @BindView(R2.id.tv_save)
    public TextView tvSave;

    public AddRuleInfo ruleInfo;

    @Override
    public ExBasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.decoration_activity_add_rule;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBar(this, titleBarLayout, R.color.white, 255, true);
        TitleBarHelper.setupTitleBar(titleBarLayout, this, "报名规则", null, true);
        // A missing extra starts from a fresh AddRuleInfo, so the code below reads it without null
        // checks.
        ruleInfo = (AddRuleInfo) getIntent().getSerializableExtra("ruleinfo");
        if (ruleInfo == null) {
            ruleInfo = new AddRuleInfo();
        }
        showRules();
        // A count of 0 or less leaves the field empty, and save turns an empty field back into 0.
        if (ruleInfo.getApply_num() > 0) {
            etApplyNum.setText(String.valueOf(ruleInfo.getApply_num()));
        }
        // Any stored value other than 1 shows the box unticked.
        cbReview.setChecked(ruleInfo.getApply_review() == 1);
        if (ruleInfo.getApply_end_time() > 0) {
            // The end time is kept in seconds but formatted from milliseconds, hence the factor of
            // 1000.
            tvEndTime.setText(DateUtils.formatDate(ruleInfo.getApply_end_time() * 1000));
        }
        etApplyDes.setText(ruleInfo.getApply_des());

        tvAddRule.setOnClickListener(v -> editRule(-1));
        tvEndTime.setOnClickListener(v -> pickEndDay());
        tvSave.setOnClickListener(v -> {
            String num = etApplyNum.getText().toString();
            ruleInfo.setApply_num(TextUtils.isEmpty(num) ? 0 : Integer.parseInt(num));
            // 1 asks for review, 2 does not.
            ruleInfo.setApply_review(cbReview.isChecked() ? 1 : 2);
            ruleInfo.setApply_des(etApplyDes.getText().toString());
            // The same object goes back, carrying the select flags and the end time changed
            // earlier.
            setResult(Activity.RESULT_OK, new Intent().putExtra("ruleinfo", ruleInfo));
            closeView();
        });
    }

    /**
     * One row a field: ticked when voters are asked for it, 编辑 opens it on "addsinglerule".
     */
    private void showRules() {
        // Clears the list first, so redrawing after an edit does not append a second copy of every
        // row.
        llRules.removeAllViews();
        for (int i = 0; i < ruleInfo.getApply_fill_info().size(); i++) {
            AddRuleInfo.SingleRuleInfo rule = ruleInfo.getApply_fill_info().get(i);
            View row = LayoutInflater.from(this).inflate(R.layout.decoration_item_sign_up_rule, llRules, false);
            CheckBox select = row.findViewById(R.id.cb_select);
            select.setText(rule.getName());
            select.setChecked(rule.isSelect());
            // Set after setChecked, so filling the box does not fire it; later taps update the
            // rule in place.
            select.setOnCheckedChangeListener((box, checked) -> rule.setSelect(checked));
            // Effectively final copy of i for the lambda, so each row's edit opens its own index.
            int position = i;
            row.findViewById(R.id.tv_edit).setOnClickListener(v -> editRule(position));
            llRules.addView(row);
        }
    }

    /**
     * Opens one field (-1: a new one) with the others, whose names it must not repeat.
     */
    private void editRule(int position) {
        // "pos" goes to the editor and comes back with the result, which tells onActivityResult
        // where the field belongs; -1 sends null as "info".
        Router.getInstance().build("addsinglerule")
                .withSerializable("info", position < 0 ? null : ruleInfo.getApply_fill_info().get(position))
                .withSerializable("list", ruleInfo.getApply_fill_info())
                .withInt("pos", position)
                .navigation(this, REQUEST_SINGLE_RULE);
    }

    /**
     * Sign-up closes at the end of the picked day (seconds, as the vote sends it).
     */
    private void pickEndDay() {
        Calendar day = Calendar.getInstance();
        new DatePickerDialog(this, (picker, year, month, dayOfMonth) -> {
            // Last second of the chosen day. Month is zero-based in both the picker and Calendar,
            // so it passes through unchanged.
            day.set(year, month, dayOfMonth, 23, 59, 59);
            // The division drops the milliseconds the calendar kept from "now", leaving exactly
            // 23:59:59 in seconds.
            ruleInfo.setApply_end_time(day.getTimeInMillis() / 1000);
            tvEndTime.setText(DateUtils.formatDate(day.getTimeInMillis()));
        }, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SINGLE_RULE || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        AddRuleInfo.SingleRuleInfo rule = (AddRuleInfo.SingleRuleInfo) data.getSerializableExtra("info");
        int position = data.getIntExtra("pos", -1);
        // -1, or a result without "pos", appends the field; any other index replaces it in place,
        // e.g. pos 1 of three fields replaces the second one.
        if (position < 0) {
            ruleInfo.getApply_fill_info().add(rule);
        } else {
            ruleInfo.getApply_fill_info().set(position, rule);
        }
        showRules();
    }
}
