/*
 * Edits one batch entry of a return order: the batch number, production date, expiry date and
 * return quantity. It is opened with an optional AddBatchInfo to edit, optional QueryBatchInfo
 * flags that turn each field on or off, and the entry's list position. onCreate fills the views,
 * wires the two date views to one shared date picker, and wires confirm to validate the input. On
 * success, confirm sends the updated AddBatchInfo and the same position back as an OK result.
 * pickerIndex, shared by the click listeners and the picker callback, tells which date view a
 * picked date goes to.
 */
package com.quarinex.pos.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.quarinex.basic.base.mvp.ExBasePresenter;
import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.monitor.Monitor;
import com.quarinex.pos.R;
import com.quarinex.pos.R2;
import com.quarinex.pos.model.AddBatchInfo;
import com.quarinex.pos.model.QueryBatchInfoResponse;

import route.Route;

import titlebar.TitleBarHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import device.DeviceInfo;

import filter.BatchNoFilter;

import statusbar.StatusBarHelper;

@Route(path = "normalreturnsettingbatch")
public class PosNormalReturnSettingBatchActivity extends BSBaseActivity {
    @BindView(R2.id.title_bar)
    public TitleBarLayout titleBarLayout;
    @BindView(R2.id.batchno)
    public EditText batchno;
    @BindView(R2.id.stime)
    public TextView tvStartime;
    @BindView(R2.id.etime)
    public TextView tvEndtime;
    @BindView(R2.id.number)
    public EditText number;
    @BindView(R2.id.comfirm)
    public TextView comfirm;
    /**
     * Set to 0 by the production date view and 1 by the expiry date view before the picker opens,
     * so the single picker callback knows which field to fill.
     */
    private int pickerIndex;
    private TimePickerBuilder pickerBuilder;
    private TimePickerView timePicker;
    private AddBatchInfo batchInfo;
    private QueryBatchInfoResponse.QueryBatchInfo queryBatchInfo;
    private int pos;
    /**
     * Batch number as first displayed, so confirm can tell whether the user changed it.
     */
    private String shownBatchNo;

    @Override
    public int getLayoutId() {
        return R.layout.pos_activity_order_return_setting_batch;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarBackground(this, titleBarLayout, R.drawable.bzui_titlebar_background, 255, true);
        TitleBarHelper.setupTitleBar(titleBarLayout, this, "选择效期");
        batchInfo = (AddBatchInfo) getIntent().getSerializableExtra("batchinfo");
        queryBatchInfo = (QueryBatchInfoResponse.QueryBatchInfo) getIntent().getSerializableExtra("querybatchinfo");
        batchno.setFilters(new InputFilter[]{new BatchNoFilter()});
        pos = getIntent().getIntExtra("pos", 0);
        if (batchInfo == null) {
            batchInfo = new AddBatchInfo();
        } else {
            // A stored value such as "A,B,C" splits into three parts and only "A" is shown; any
            // other value is shown with its commas removed.
            String[] batch = batchInfo.getBatchNo().split(",");
            if (batch.length == 3) {
                batchno.setText(batch[0]);
            } else {//三段格式时只显示第一段，否则去掉逗号
                String batchNo = batchInfo.getBatchNo().replaceAll(",", "");
                batchno.setText(batchNo);
            }
            shownBatchNo = batchno.getText().toString();
            // An existing entry's batch number is shown read-only.
            batchno.setFocusable(false);
            batchno.setFocusableInTouchMode(false);
            tvStartime.setText(batchInfo.getStartTime());
            tvEndtime.setText(batchInfo.getEndTime());
            number.setText("" + batchInfo.getNumber());
        }
        if (queryBatchInfo != null) {
            // Flag "0" disables the field and clears it; "1" makes it required in validateInput.
            if (TextUtils.equals(queryBatchInfo.getIsBatchNum(), "0")) {
                batchno.setText("");
                batchno.setFocusable(false);
                batchno.setFocusableInTouchMode(false);
            }
            if (TextUtils.equals(queryBatchInfo.getIsProductDate(), "0")) {
                tvStartime.setText("");
                tvStartime.setClickable(false);
            } else {
                // pickerBuilder is only assigned later in initTimePicker, but these listeners run
                // only on a tap, after onCreate has finished.
                tvStartime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DeviceInfo.hideSoftKeyboard(getWindow().getDecorView());
                        pickerIndex = 0;
                        // Overrides the year-to-minute type set in initTimePicker, so the picker
                        // rebuilt here shows only year, month and day.
                        pickerBuilder.setType(new boolean[]{true, true, true, false, false, false});
                        timePicker = pickerBuilder.build();
                        timePicker.show();
                    }
                });
            }

            if (TextUtils.equals(queryBatchInfo.getIsExpirateDate(), "0")) {
                tvEndtime.setText("");
                tvEndtime.setClickable(false);
            } else {
                tvEndtime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DeviceInfo.hideSoftKeyboard(getWindow().getDecorView());
                        pickerIndex = 1;
                        pickerBuilder.setType(new boolean[]{true, true, true, false, false, false});
                        timePicker = pickerBuilder.build();
                        timePicker.show();
                    }
                });
            }
        }
        // When queryBatchInfo is null, this activity attaches no click listener to either date
        // view, so the picker cannot be opened from them.
        initTimePicker();


        comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!validateInput()) {
                    return;
                }
                String enteredBatchNo = batchno.getText().toString();
                // If the text still equals the displayed value, the full stored value is kept: for
                // "A,B,C" shown as "A", an unchanged field returns "A,B,C", not "A". When a "0"
                // flag cleared the field, "" differs from the shown text and replaces the stored
                // number.
                if (!TextUtils.equals(enteredBatchNo, shownBatchNo)) {
                    batchInfo.setBatchNo(enteredBatchNo);
                }
                // validateInput has already rejected an empty or zero quantity before this parse.
                batchInfo.setNumber(Integer.valueOf(number.getText().toString()));
                Intent responseIntent = new Intent();
                responseIntent.putExtra("batchinfo", batchInfo);
                responseIntent.putExtra("pos", pos);
                setResult(RESULT_OK, responseIntent);
                closeView();
            }
        });
    }

    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        // Resets the year, month and day to their current values, so the picker opens on today.
        selectedDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));

        Calendar startDate = Calendar.getInstance();
        // Dates can be picked only from the start of 2000 to the end of 2100; Calendar months are
        // zero-based, so 0 is January and 11 is December.
        startDate.set(2000, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2100, 11, 31);

        pickerBuilder = new TimePickerBuilder(PosNormalReturnSettingBatchActivity.this,
                new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Writes the picked date to both the visible view and batchInfo, so the
                        // result carries it even though the view text itself is never read back.
                        if (pickerIndex == 0) {
                            tvStartime.setText(formatDate(date));
                            batchInfo.setStartTime(formatDate(date));
                        } else if (pickerIndex == 1) {
                            tvEndtime.setText(formatDate(date));
                            batchInfo.setEndTime(formatDate(date));
                        }
                    }
                }).setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pos_pickerview_custom_lunar, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView toFinish = (TextView) v.findViewById(R.id.tv_finish);
                        toFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData makes the picker deliver its current date to
                                // onTimeSelect before the picker is dismissed.
                                timePicker.returnData();
                                timePicker.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, true, true, false})
                .isDialog(false)
                .setDividerColor(getResources().getColor(R.color.line_color));
    }

    /**
     * Produces eight digits, year, month and day, with no separators; this is the same form the
     * date views show and the result carries.
     */
    private String formatDate(Date date) {
        DateFormat dateformat = new SimpleDateFormat("yyyyMMdd");
        return dateformat.format(date);
    }

    /**
     * Checks run in a fixed order: batch number, production date, expiry date, then quantity. Only
     * the first failure shows a toast. The first three checks apply only when queryBatchInfo
     * exists and its flag is "1". The quantity check always applies, and it fails on empty text or
     * a value that parses to zero.
     */
    private boolean validateInput() {
        if (queryBatchInfo != null && TextUtils.equals(queryBatchInfo.getIsBatchNum(), "1") && TextUtils.isEmpty(batchno.getText().toString().trim())) {
            showToast("请输入批号");
            return false;
        } else if (queryBatchInfo != null && TextUtils.equals(queryBatchInfo.getIsProductDate(), "1") && TextUtils.isEmpty(tvStartime.getText().toString())) {
            showToast("请输入生产日期");
            return false;
        } else if (queryBatchInfo != null && TextUtils.equals(queryBatchInfo.getIsExpirateDate(), "1") && TextUtils.isEmpty(tvEndtime.getText().toString())) {
            showToast("请输入到期日期");
            return false;
        } else if (TextUtils.isEmpty(number.getText().toString()) || Integer.valueOf(number.getText().toString().trim()) == 0) {
            showToast("请输入退货数量");
            return false;
        }
        return true;
    }

    @Override
    public ExBasePresenter createPresenter() {
        // No presenter is created for this screen.
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stays null when the activity has no intent or the intent has no refer URL extra; it is
        // passed as the last argument to the monitor call.
        String referUrl = null;
        if (getIntent() != null) {
            referUrl = getIntent().getStringExtra("key_refer_url");
        }
        Monitor.onMonitorEnter(this, "com.quarinex.pos.activity.PosNormalReturnSettingBatchActivity",
                "com.quarinex.pos.activity.PosNormalReturnSettingBatchActivity", "onResume", false, new Object[0], null,
                void.class, 0, null, null, "", null, null, null, referUrl);
    }
}
