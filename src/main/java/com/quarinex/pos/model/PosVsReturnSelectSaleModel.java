package com.quarinex.pos.model;

/**
 * One returnable line of a paid virtual-service order: the order and the goods line, saleAmount
 * being how many may still be returned; select marks it for the return.
 */
public class PosVsReturnSelectSaleModel extends ViolationOrderListResponse.ResultBean.GoodsListBean {

    private String orderCode;
    private boolean select;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
