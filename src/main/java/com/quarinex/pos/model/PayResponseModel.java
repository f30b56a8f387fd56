/*
 * Models a payment gateway reply as public string fields, so callers may read them directly or
 * through the get/set pairs, and both touch the same field. It extends ExBaseEntity and answers
 * that base's message and login-expiry hooks from the reply: the message is return_msg, and login
 * expiry is always false. Two checks read the codes separately. isSuccessful looks only at
 * return_code and isResultSuccessful only at result_code, so a caller wanting a payment that went
 * through tests both.
 */
package com.quarinex.pos.model;

import com.quarinex.basic.network.bean.ExBaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The payment gateway's answer to a pay, query or refund: return and result codes, the trade and
 * refund numbers and states, the pay type used, and how the amount was split over the fund
 * channels. The call went through when return_code is "SUCCESS", and the payment (or refund)
 * itself succeeded when result_code is "SUCCESS" too.
 */
public class PayResponseModel extends ExBaseEntity implements Serializable {

    /**
     * The constant is the receiver of equals, so a null code gives false instead of a
     * NullPointerException.
     */
    public static final String SUCCESS = "SUCCESS";

    /**
     * The fields are public as well as having accessors, so writes may skip the setters. No setter
     * does more than assign.
     */
    public String return_code;
    public String return_msg;
    public String result_code;
    /**
     * err_code and err_code_des are carried but read by no method here; getMessage returns
     * return_msg, not these.
     */
    public String err_code;
    public String err_code_des;
    public String orderId;
    public String out_trade_no;
    public String out_refund_no;
    public String trade_state;
    public String refund_state;
    /**
     * Kept as text. Nothing here parses it or compares it with the fund channel amounts.
     */
    public String total_fee;
    public String pay_type;
    public String sub_pay_type;
    public String sub_mch_id;
    /**
     * discountmode and merdiscountlist are plain strings with no parsing here, matching
     * PaidListBean's merdiscountlist by name.
     */
    public String discountmode;
    public String merdiscountlist;
    public String isallaftersale;
    public String allaftersale_reason;
    /**
     * Null until set, and the getter returns this same list. Each entry's amount is also a string.
     */
    public List<FundChannelListBean> fund_channel_list;

    /**
     * True only when return_code equals SUCCESS exactly, case and all, so null or "success" give
     * false. It says nothing about result_code.
     */
    public boolean isSuccessful() {
        return SUCCESS.equals(return_code);
    }

    /**
     * The base's message comes from return_msg, so err_code_des never reaches it. A null
     * return_msg gives null.
     */
    @Override
    public String getMessage() {
        return return_msg;
    }

    /**
     * Always false, whatever the codes, so a gateway reply is never treated as an expired login.
     */
    @Override
    public boolean isExpireLogin() {
        return false;
    }

    /**
     * Example: return_code SUCCESS with result_code FAIL makes isSuccessful true and this false, a
     * call that reached the gateway but whose payment or refund failed.
     */
    public boolean isResultSuccessful() {
        return SUCCESS.equals(result_code);
    }

    /**
     * Another name for return_code, not for result_code or err_code.
     */
    public String getCode() {
        return return_code;
    }

    public String getReturn_code() {
        return return_code;
    }

    public void setReturn_code(String return_code) {
        this.return_code = return_code;
    }

    public String getReturn_msg() {
        return return_msg;
    }

    public void setReturn_msg(String return_msg) {
        this.return_msg = return_msg;
    }

    public String getResult_code() {
        return result_code;
    }

    public void setResult_code(String result_code) {
        this.result_code = result_code;
    }

    public String getErr_code() {
        return err_code;
    }

    public void setErr_code(String err_code) {
        this.err_code = err_code;
    }

    public String getErr_code_des() {
        return err_code_des;
    }

    public void setErr_code_des(String err_code_des) {
        this.err_code_des = err_code_des;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getOut_refund_no() {
        return out_refund_no;
    }

    public void setOut_refund_no(String out_refund_no) {
        this.out_refund_no = out_refund_no;
    }

    public String getTrade_state() {
        return trade_state;
    }

    public void setTrade_state(String trade_state) {
        this.trade_state = trade_state;
    }

    public String getRefund_state() {
        return refund_state;
    }

    public void setRefund_state(String refund_state) {
        this.refund_state = refund_state;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getSub_pay_type() {
        return sub_pay_type;
    }

    public void setSub_pay_type(String sub_pay_type) {
        this.sub_pay_type = sub_pay_type;
    }

    public String getSub_mch_id() {
        return sub_mch_id;
    }

    public void setSub_mch_id(String sub_mch_id) {
        this.sub_mch_id = sub_mch_id;
    }

    public String getDiscountmode() {
        return discountmode;
    }

    public void setDiscountmode(String discountmode) {
        this.discountmode = discountmode;
    }

    public String getMerdiscountlist() {
        return merdiscountlist;
    }

    public void setMerdiscountlist(String merdiscountlist) {
        this.merdiscountlist = merdiscountlist;
    }

    public String getIsallaftersale() {
        return isallaftersale;
    }

    public void setIsallaftersale(String isallaftersale) {
        this.isallaftersale = isallaftersale;
    }

    public String getAllaftersale_reason() {
        return allaftersale_reason;
    }

    public void setAllaftersale_reason(String allaftersale_reason) {
        this.allaftersale_reason = allaftersale_reason;
    }

    public List<FundChannelListBean> getFund_channel_list() {
        return fund_channel_list;
    }

    public void setFund_channel_list(List<FundChannelListBean> fund_channel_list) {
        this.fund_channel_list = fund_channel_list;
    }

    /**
     * The part of the amount one fund channel ("user", "merchant", "bonus" ...) paid.
     */
    public static class FundChannelListBean implements Serializable {

        /**
         * The channel name is free text. Nothing here limits it to known names or refuses the same
         * channel twice.
         */
        private String fund_channel;
        /**
         * The amount is text. Nothing here parses it or checks the channels' sum against
         * total_fee.
         */
        private String amount;

        public String getFund_channel() {
            return fund_channel;
        }

        public void setFund_channel(String fund_channel) {
            this.fund_channel = fund_channel;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }
}
