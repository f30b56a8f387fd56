package com.quarinex.decoration.marketing.view;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import java.math.BigDecimal;

/**
 * 分享赚: a commission for whoever shares the promotion. The amount is typed in yuan and read in
 * fen (hundredths): "1.5" gives 150; empty or invalid text gives 0. Type "1" pays one commission;
 * type "5" pays three (share, sign-up and recruit), typed in the three amount fields.
 */
public class ShareEarnView extends SwitchSectionView {

    public final EditText money;
    public final EditText secondMoney;
    public final EditText thirdMoney;
    public String type = "1";

    public ShareEarnView(Context context, AttributeSet attrs) {
        super(context, attrs, "分享赚佣金");
        money = amountField(context, "佣金金额(元)");
        secondMoney = amountField(context, "报名佣金(元)");
        thirdMoney = amountField(context, "招募佣金(元)");
        setType(type);
    }

    private EditText amountField(Context context, String hint) {
        EditText field = new EditText(context);
        field.setHint(hint);
        field.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        addView(field);
        return field;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
        int three = TextUtils.equals(type, "5") ? VISIBLE : GONE;
        secondMoney.setVisibility(three);
        thirdMoney.setVisibility(three);
    }

    public long getMoney() {
        return fen(money);
    }

    public long getFirstEarn() {
        return fen(money);
    }

    public long getSecondEarn() {
        return fen(secondMoney);
    }

    public long getThirdEarn() {
        return fen(thirdMoney);
    }

    public void setMoney(long fen) {
        money.setText(new BigDecimal(fen).movePointLeft(2).stripTrailingZeros().toPlainString());
    }

    /** Shows a stored share type (its number). */
    public void setCurrentInfo(int type) {
        setType(String.valueOf(type));
    }

    /** Amounts in fen, as text. */
    public void setMoney(String fen) {
        setMoney(Long.parseLong(fen));
    }

    /** The three amounts of share type 5, in fen, as text. */
    public void setEarnMoney(String first, String second, String third) {
        setMoney(first);
        secondMoney.setText(new BigDecimal(second).movePointLeft(2).stripTrailingZeros().toPlainString());
        thirdMoney.setText(new BigDecimal(third).movePointLeft(2).stripTrailingZeros().toPlainString());
    }

    /** Names some screens give setEarnMoney. */
    public void setEarnAmounts(String first, String second, String third) {
        setEarnMoney(first, second, third);
    }

    public void setEarnings(String first, String second, String third) {
        setEarnMoney(first, second, third);
    }

    public void setTierMoney(String first, String second, String third) {
        setEarnMoney(first, second, third);
    }

    public void setEarns(String first, String second, String third) {
        setEarnMoney(first, second, third);
    }

    public void setLevelMoney(String first, String second, String third) {
        setEarnMoney(first, second, third);
    }

    static long fen(EditText field) {
        try {
            return new BigDecimal(field.getText().toString().trim()).movePointRight(2).longValue();
        } catch (Exception e) {
            return 0;
        }
    }
}
