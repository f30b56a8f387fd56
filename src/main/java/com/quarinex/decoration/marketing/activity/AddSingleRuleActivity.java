/*
 * Screen for creating or editing one custom information field rule. It reads the rule, the list of
 * existing rules and a list position from the launching intent, then shows the rule's name, field
 * type and required flag. The user changes the type and required flag through menu dialogs fed by
 * the two option lists, and each choice is written straight into the shared singleRule. On save,
 * validateInput checks the name, the type and that the name is not already taken, then copies the
 * typed name into the rule. The rule and the unchanged position go back to the caller as an OK
 * result.
 */
package com.quarinex.decoration.marketing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.quarinex.basic.base.mvp.ExBasePresenter;
import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.decoration.R;
import com.quarinex.decoration.marketing.dialog.BaseMenuDialog;
import com.quarinex.decoration.marketing.dialog.BaseMenuDialogV2;
import com.quarinex.decoration.marketing.model.AddRuleInfo.SingleRuleInfo;
import com.quarinex.decoration.marketing.model.BaseMenuInfo;
import com.quarinex.monitor.Monitor;

import route.Route;

import titlebar.TitleBarHelper;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import com.jakewharton.rxbinding2.view.RxView;

import statusbar.StatusBarHelper;

@Route(path = "addsinglerule")
public class AddSingleRuleActivity extends BSBaseActivity {

    @BindView(5271)
    public TitleBarLayout titleBarLayout;
    @BindView(4663)
    public EditText tvName;
    @BindView(5656)
    public TextView tvType;
    @BindView(4442)
    public TextView tvLimit;
    @BindView(4973)
    public TextView tvSave;

    public ArrayList<BaseMenuInfo> typeOptions = new ArrayList<>();
    public ArrayList<BaseMenuInfo> limitOptions = new ArrayList<>();
    /**
     * Rule being edited; never null after onCreate, since a new, selected rule is created when the
     * intent carries none.
     */
    public SingleRuleInfo singleRule;
    /**
     * Rules already present, used only for the duplicate-name check; may be null, in which case
     * that check is skipped.
     */
    public ArrayList<SingleRuleInfo> existingRules;
    /**
     * Index passed in as "pos", -1 when absent; it is returned untouched so the caller can tell
     * which entry the result belongs to.
     */
    public int position;

    @Override
    public int getLayoutId() {
        return R.layout.decoration_activity_add_single_rule;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.applyStatusBar(this, titleBarLayout, R.color.white, 0XFF, true);
        TitleBarHelper.setupTitleBar(titleBarLayout, this, "自定义需要填写的信息", null, true);
        titleBarLayout.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPage();
            }
        });
        // The extras must be read before initView, which fills the views from singleRule.
        singleRule = (SingleRuleInfo) getIntent().getSerializableExtra("info");
        existingRules = (ArrayList<SingleRuleInfo>)getIntent().getSerializableExtra("list");
        position = getIntent().getIntExtra("pos", -1);
        if (null == singleRule) {
            singleRule = new SingleRuleInfo();
            singleRule.setSelect(true);
        }
        initView();
    }

    /**
     * Ids are numeric strings parsed with Integer.valueOf when chosen, and they must match the
     * codes in getFieldTypeName so a saved type shows its label again.
     */
    private void initTypeOptions() {
        BaseMenuInfo info = new BaseMenuInfo();
        info.setId("1");
        info.setName("文字文本");
        typeOptions.add(info);

        info = new BaseMenuInfo();
        info.setId("3");
        info.setName("数字文本");
        typeOptions.add(info);

        info = new BaseMenuInfo();
        info.setId("4");
        info.setName("日期");
        typeOptions.add(info);

        info = new BaseMenuInfo();
        info.setId("5");
        info.setName("性别");
        typeOptions.add(info);

        info = new BaseMenuInfo();
        info.setId("7");
        info.setName("地址");
        typeOptions.add(info);
    }

    /**
     * Id "1" marks a required field and "2" an optional one; the chosen id is stored as the rule's
     * required value.
     */
    private void initLimitOptions(){
        BaseMenuInfo info = new BaseMenuInfo();
        info.setId("1");
        info.setName("必填");
        limitOptions.add(info);

        info = new BaseMenuInfo();
        info.setId("2");
        info.setName("非必填");
        limitOptions.add(info);

    }

    private void initView() {
        initTypeOptions();
        initLimitOptions();
        if(!TextUtils.isEmpty(singleRule.getName())){
            tvName.setText(singleRule.getName());
        }
        // -1 is treated as no type chosen yet, so the type label keeps its layout text.
        if(singleRule.getField_type() != -1){
            tvType.setText(getFieldTypeName(singleRule.getField_type()));
        }

        // Any value other than 1, including 2, shows the optional label.
        if(singleRule.getRequired() == 1){
            tvLimit.setText("必填");
        }else{
            tvLimit.setText("非必填");
        }

        // throttleFirst passes the first tap and drops further taps for one second, so a quick
        // double tap opens only one dialog; the other two buttons work the same way.
        RxView.clicks(tvType).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                BaseMenuDialogV2.newInstance(typeOptions, new BaseMenuDialogV2.BaseMenuSelectListener() {
                    @Override
                    public void onSelect(BaseMenuInfo info) {
                        tvType.setText(info.getName());
                        singleRule.setField_type(Integer.valueOf(info.getId()));
                    }
                }).show(getSupportFragmentManager(), null);
            }
        });

        RxView.clicks(tvLimit).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                BaseMenuDialog.newInstance(limitOptions, new BaseMenuDialog.OnMenuSelectListener() {
                    @Override
                    public void onSelect(BaseMenuInfo info) {
                        tvLimit.setText(info.getName());
                        singleRule.setRequired(Integer.valueOf(info.getId()));
                    }
                }).show(getSupportFragmentManager(), null);
            }
        });

        RxView.clicks(tvSave).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The name is copied into singleRule only inside validateInput, so a failed check
                // leaves the rule unchanged.
                if(validateInput()){
                    Intent intent = new Intent();
                    intent.putExtra("info", singleRule);
                    intent.putExtra("pos", position);
                    setResult(Activity.RESULT_OK, intent);
                    finishPage();
                }

            }
        });
        // A rule with an id is treated as already existing, so its name is disabled and its type
        // label made unclickable, leaving only the required flag editable.
        if(!TextUtils.isEmpty(singleRule.getId())){
            disableEditText(tvName);
            tvType.setClickable(false);
        }
    }

    private void disableEditText(EditText editText) {
        editText.setFocusable(false); // 不可编辑
        editText.setEnabled(false); // 不可编辑 但是变灰色
        editText.setFocusableInTouchMode(false); // 不可编辑
    }

    private boolean validateInput() {
        if(TextUtils.isEmpty(tvName.getText().toString())){
            showToast("名称为空");
            return false;
        }
        if(singleRule.getField_type() == -1){
            showToast("类型为空");
            return false;
        }
        // Rejects a name used by another rule but allows the rule to keep its own name, because
        // singleRule still holds the original name until after this loop. For example, when
        // editing rule A in a list of A and B, typing A passes while typing B fails.
        if(null != existingRules){
            for(SingleRuleInfo info : existingRules){
                if(TextUtils.equals(tvName.getText().toString(), info.getName())){
                    if(null == singleRule || !TextUtils.equals(tvName.getText().toString(), singleRule.getName())){
                        showToast("名称不能重复");
                        return false;
                    }
                }
            }
        }
        singleRule.setName(tvName.getText().toString());
        return true;
    }

    /**
     * Maps a type code back to its label; unmatched codes, such as 2 or 6, give an empty string.
     */
    private String getFieldTypeName(int type){
        if(type == 1){
            return "文字文本";
        }else if(type == 3){
            return "数字文本";
        }else if(type == 4){
            return "日期";
        }else if(type == 5){
            return "性别";
        }else if(type == 7){
            return "地址";
        }
        return "";
    }
    
    @Override
    public ExBasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes this screen's resume to the monitoring hook, along with any referring URL carried
        // in the intent.
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.decoration.marketing.activity.AddSingleRuleActivity",
                "com.quarinex.decoration.marketing.activity.AddSingleRuleActivity", "onResume", false, new Object[0],
                null, void.class, 0, null, null, "", null, null, null, referUrl);
    }
}
