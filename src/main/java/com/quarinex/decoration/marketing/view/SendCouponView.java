package com.quarinex.decoration.marketing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarinex.decoration.editer.model.ShopInfo;
import com.quarinex.decoration.marketing.model.CouponDetailsInfo;
import com.quarinex.router.Router;

import java.util.ArrayList;

/**
 * 赠送优惠券: the coupons given to buyers (at most 10). The row opens the coupon picker for the
 * shop chosen last (the first shop when set, else the second); the picker hands its choice back
 * as a CouponDetailsList.
 */
public class SendCouponView extends LinearLayout {

    public final TextView row;
    public ShopInfo firstShop;
    public ShopInfo secondShop;
    public ArrayList<CouponDetailsInfo> coupons = new ArrayList<>();
    public int sendTime;

    public SendCouponView(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        row = new TextView(context);
        addView(row);
        row.setOnClickListener(v -> {
            ShopInfo shop = firstShop != null ? firstShop : secondShop;
            Router.getInstance().build("markettoolcouponlist")
                    .withString("shopname", shop == null ? "" : shop.getStorename())
                    .withString("shopid", shop == null ? "" : shop.getStoreid())
                    .navigation(getContext());
        });
        setCoupons(1, coupons);
    }

    public void setFirstShopInfo(ShopInfo info) {
        firstShop = info;
    }

    public void setSecondShopInfo(ShopInfo info) {
        secondShop = info;
    }

    /**
     * Type 1 is the list the promotion gives away.
     */
    public void setCoupons(int type, ArrayList<CouponDetailsInfo> list) {
        coupons = list == null ? new ArrayList<>() : list;
        row.setText(coupons.isEmpty() ? "赠送优惠券：去选择" : "赠送优惠券：已选" + coupons.size() + "张");
    }

    /**
     * As setCoupons(type, list); a screen showing a stored promotion passes editable false and the
     * row no longer opens the coupon choice.
     */
    public void setCoupons(int type, ArrayList<CouponDetailsInfo> list, boolean editable) {
        setCoupons(type, list);
        row.setEnabled(editable);
    }

    /** The name some screens give setCoupons(type, list, editable). */
    public void setCouponData(int type, ArrayList<CouponDetailsInfo> list, boolean editable) {
        setCoupons(type, list, editable);
    }

    /** Other names some screens give setCoupons. */
    public void setCouponList(int type, ArrayList<CouponDetailsInfo> list, boolean editable) {
        setCoupons(type, list, editable);
    }

    public void updateCouponList(int type, ArrayList<CouponDetailsInfo> list) {
        setCoupons(type, list);
    }

    /** When the coupons are given (1 after the group succeeds, 2 on joining), as stored. */
    public void setSendTime(int sendTime) {
        this.sendTime = sendTime;
    }

    /** Another name some screens give setCoupons(type, list, editable). */
    public void initCoupons(int type, ArrayList<CouponDetailsInfo> list, boolean editable) {
        setCoupons(type, list, editable);
    }

    /** Redraws the row after the list given to setCoupons has changed. */
    public void refreshView() {
        setCoupons(0, coupons);
    }

    /** Names some screens give refreshView. */
    public void refreshCouponView() {
        refreshView();
    }

    public void showCoupons() {
        refreshView();
    }

    public void refreshCoupons() {
        refreshView();
    }

    public void refresh() {
        refreshView();
    }
}
