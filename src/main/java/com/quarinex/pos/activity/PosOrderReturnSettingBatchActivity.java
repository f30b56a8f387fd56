/*
 * Lets the user enter a batch number, production date, expiry date and return quantity for one
 * product line of a return, and sends the filled AddBatchInfo back to the calling screen as the
 * activity result. onCreate reads the product, any earlier batch entry, the per-field requirement
 * flags and a line position from the intent, then pre-fills or disables fields to match. Both date
 * fields share one TimePickerBuilder, and pickerType decides which field the chosen date goes to.
 * Confirm runs validateInput, then confirmBatchNo, which may ask before accepting a batch number
 * not sold on the original order, then returnBatchResult, which checks the quantity before
 * closing.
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

import com.quarinex.basic.base.mvp.ExBasePresenter;
import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.common.dialog.BaseConfirmDialog;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.monitor.Monitor;
import com.quarinex.pos.R;
import com.quarinex.pos.R2;
import com.quarinex.pos.model.AddBatchInfo;
import com.quarinex.pos.model.AfterSaleProductInfo;
import com.quarinex.pos.model.BatchInfo;
import com.quarinex.pos.model.QueryBatchInfoResponse;

import route.Route;

import titlebar.TitleBarHelper;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import dialog.ConfirmCallback;

import statusbar.StatusBarHelper;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import com.bigkoo.pickerview.view.TimePickerView;

import event.KeyboardUtils;

import filter.BatchNoFilter;

@Route(path = "orderreturnsettingbatch")
public class PosOrderReturnSettingBatchActivity extends BSBaseActivity {


    @BindView(R2.id.title_bar)
    TitleBarLayout titleBarLayout;
    @BindView(R2.id.batchno)
    EditText batchno;//批号
    @BindView(R2.id.stime)
    TextView tvStartime;
    @BindView(R2.id.etime)
    TextView tvEndtime;
    @BindView(R2.id.number)
    EditText number;
    @BindView(R2.id.comfirm)
    TextView comfirm;

    /**
     * Product being returned, read from the "info" extra; supplies the known batch numbers and the
     * trade and refund counts.
     */
    private AfterSaleProductInfo productInfo;
    /**
     * Entry being built and returned under "batchinfo"; either passed in for editing or created
     * blank in onCreate.
     */
    private AddBatchInfo batchInfo;
    /**
     * Per-field flags: "1" makes a field required in validateInput, and "0" clears and disables it
     * in onCreate.
     */
    private QueryBatchInfoResponse.QueryBatchInfo queryBatchInfo;
    /**
     * Index into the product's sub-item list, echoed back under "pos" so the caller can match the
     * result to its line.
     */
    private int position;
    /**
     * 0 sends the picked date to the production-date field, 1 to the expiry-date field; set just
     * before the picker is shown.
     */
    private int pickerType;

    /**
     * Rebuilt from timePicker on every date-field click; the finish button in the custom layout
     * acts on whichever instance was built last.
     */
    TimePickerView pickerView;
    TimePickerBuilder timePicker;

    /**
     * Linear scan of the product's batch list; a null list counts as no match, and
     * TextUtils.equals also matches two null numbers.
     */
    private boolean hasBatchNo(String no) {
        if (productInfo.getItemBatchInfo() != null) {
            for (BatchInfo batchInfo : productInfo.getItemBatchInfo()) {
                if (TextUtils.equals(batchInfo.getBatchNo(), no)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returnable amount is tradeNum minus refundNum, taken from the sub-item at position when that
     * index is valid, otherwise from the product; e.g. traded 5 and refunded 2 leaves 3, so 4 is
     * refused and 3 is stored. compareTo returning 1 means the input is larger. The count is
     * written to batchInfo only when the check passes.
     */
    private boolean checkNumber() {
        String no = number.getText().toString();
        BigDecimal nobd = new BigDecimal(no);
        if (productInfo.getSubItemList() != null && productInfo.getSubItemList().size() > 0
                && position < productInfo.getSubItemList().size()) {
            AfterSaleProductInfo.SubItemInfo subItemInfo = productInfo.getSubItemList().get(position);
            if (nobd.compareTo(new BigDecimal(subItemInfo.getTradeNum() - subItemInfo.getRefundNum())) == 1) {
                showToast("输入数量不能大于可退数量");
                return false;
            }
        } else {
            if (nobd.compareTo(new BigDecimal(productInfo.getTradeNum() - productInfo.getRefundNum())) == 1) {
                showToast("输入数量不能大于可退数量");
                return false;
            }
        }

        batchInfo.setNumber(Integer.valueOf(no));
        return true;
    }

    /**
     * Eight-digit year, month and day with zero padding; the same string is shown in the field and
     * stored in batchInfo.
     */
    private String formatDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return sdf.format(date);
    }

    /**
     * Builds the shared picker configuration; the picker itself is created only when a date field
     * is clicked.
     */
    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        int year = selectedDate.get(Calendar.YEAR);
        int month = selectedDate.get(Calendar.MONTH);
        int day = selectedDate.get(Calendar.DAY_OF_MONTH);
        selectedDate.set(year, month, day);
// 时间选择器
        final Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so (2000, 0, 1) and (2100, 11, 31) bound the wheels to
        // the first day of 2000 and the last day of 2100.
        startDate.set(2000, 0, 1);
        final Calendar endDate = Calendar.getInstance();
        endDate.set(2100, 11, 31);

        timePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Any other pickerType value leaves both fields unchanged.
                if (pickerType == 0) {
                    tvStartime.setText(formatDate(date));
                    batchInfo.setStartTime(formatDate(date));
                } else if (pickerType == 1) {
                    tvEndtime.setText(formatDate(date));
                    batchInfo.setEndTime(formatDate(date));
                }
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pos_pickerview_custom_lunar, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvfinish = (TextView) v.findViewById(R.id.tv_finish);
                        tvfinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData fires onTimeSelect with the wheel values, so the
                                // field is filled before the dialog closes.
                                pickerView.returnData();
                                pickerView.dismiss();

                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, true, true, false})
                .isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.line_color));
    }

    /**
     * A batch number missing from the original sale opens a confirm dialog: confirming stores it
     * and continues, cancelling leaves the screen open for editing. A known number is stored
     * directly.
     */
    private void confirmBatchNo(final String batchNo) {
        if (!hasBatchNo(batchNo)) {
            final ConfirmCallback callback = new ConfirmCallback() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm() {
                    batchInfo.setBatchNo(batchNo);
                    returnBatchResult();
                }
            };
            // The false argument is passed through to BaseConfirmDialog unchanged.
            BaseConfirmDialog confirmDialog = BaseConfirmDialog.newInstance("输入批号不正确", "此效期批号" + batchNo + "不是原单销售效期批号，确认退货?", false, callback);
            showFragmentDialog(confirmDialog);
        } else {
            batchInfo.setBatchNo(batchNo);
            returnBatchResult();
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast. The batch-number and date
     * checks apply only when queryBatchInfo is present and its flag is "1", but the quantity check
     * always runs. Only the batch number is trimmed before its emptiness test.
     */
    private boolean validateInput() {
        if (queryBatchInfo != null && TextUtils.equals(queryBatchInfo.getIsBatchNum(), "1")) {
            if (TextUtils.isEmpty(batchno.getText().toString().trim())) {
                showToast("请输入批号");
                return false;
            }
        }

        if (queryBatchInfo != null &&
                TextUtils.equals(queryBatchInfo.getIsProductDate(), "1") &&
                TextUtils.isEmpty(tvStartime.getText().toString())) {
            showToast("请输入生产日期");
            return false;
        }

        if (queryBatchInfo != null &&
                TextUtils.equals(queryBatchInfo.getIsExpirateDate(), "1") &&
                TextUtils.isEmpty(tvEndtime.getText().toString())) {
            showToast("请输入到期日期");
            return false;
        }

        if (TextUtils.isEmpty(number.getText().toString()) ||
                Integer.valueOf(number.getText().toString().trim()) == 0) {
            showToast("请输入退货数量");
            return false;
        }
        return true;
    }

    /**
     * The quantity check runs last, after the batch number is stored, so a refused quantity keeps
     * the screen open with the batch number already set.
     */
    private void returnBatchResult() {
        if (!checkNumber()) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("batchinfo", batchInfo);
        intent.putExtra("pos", position);
        setResult(RESULT_OK, intent);
        closeView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.pos_activity_order_return_setting_batch;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarStyle(this, titleBarLayout, R.drawable.bzui_titlebar_background, 255, true);
        TitleBarHelper.initTitleBar(titleBarLayout, this, "选择效期");
        productInfo = (AfterSaleProductInfo) getIntent().getSerializableExtra("info");
        batchInfo = (AddBatchInfo) getIntent().getSerializableExtra("batchinfo");
        queryBatchInfo = (QueryBatchInfoResponse.QueryBatchInfo) getIntent().getSerializableExtra("querybatchinfo");
        position = getIntent().getIntExtra("pos", 0);

        batchno.setFilters(new InputFilter[]{new BatchNoFilter()});
        // Without an incoming entry a blank one is created. An existing entry is pre-filled with
        // the batch number locked, and the number is turned into text by string concatenation.
        if (batchInfo == null) {
            batchInfo = new AddBatchInfo();
        } else {
            batchno.setText(batchInfo.getBatchNo());
            batchno.setFocusable(false);
            batchno.setFocusableInTouchMode(false);
            tvStartime.setText(batchInfo.getStartTime());
            tvEndtime.setText(batchInfo.getEndTime());
            number.setText("" + batchInfo.getNumber());
        }

        // A "0" flag overrides any pre-filled value. Any other flag value attaches a picker
        // listener, and with no queryBatchInfo at all neither date field gets one.
        if (queryBatchInfo != null) {
            if (TextUtils.equals(queryBatchInfo.getIsBatchNum(), "0")) {
                batchno.setText("");
                batchno.setFocusable(false);
                batchno.setFocusableInTouchMode(false);
            }

            if (TextUtils.equals(queryBatchInfo.getIsProductDate(), "0")) {
                tvStartime.setText("");
                tvStartime.setClickable(false);
            } else {
                tvStartime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KeyboardUtils.hideSoftInput(getWindow().getDecorView());
                        // pickerType must be set before the picker is built and shown, so the
                        // chosen date lands in the start field.
                        pickerType = 0;
                        timePicker.setType(new boolean[]{true, true, true, false, false, false});
                        pickerView = timePicker.build();
                        pickerView.show();
                    }
                });
            }


            if (TextUtils.equals(queryBatchInfo.getIsExpirateDate(), "0")) {
                tvEndtime.setText("");
                tvEndtime.setClickable(false);
            } else {
                tvEndtime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KeyboardUtils.hideSoftInput(getWindow().getDecorView());
                        pickerType = 1;
                        timePicker.setType(new boolean[]{true, true, true, false, false, false});
                        pickerView = timePicker.build();
                        pickerView.show();
                    }
                });
            }
        }

        // Runs after the click listeners are attached; they only use timePicker when clicked, by
        // which point it exists.
        initTimePicker();

        comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!validateInput()) {
                    return;
                }

                // The batch number is passed untrimmed, so the match in hasBatchNo uses the text
                // exactly as typed.
                confirmBatchNo(batchno.getText().toString());
            }
        });
    }

    @Override
    public ExBasePresenter createPresenter() {
        // No presenter; all logic stays in this activity.
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A missing intent yields a null refer URL rather than failing.
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.pos.activity.PosOrderReturnSettingBatchActivity", "com.quarinex.pos.activity.PosOrderReturnSettingBatchActivity",
                "onResume", false, new Object[0], null, void.class, 0, null, null, "", null, null, null, referUrl);
    }
}
