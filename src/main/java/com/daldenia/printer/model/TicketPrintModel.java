/*
 * Holds one receipt's order data, its print lines and its print bookkeeping while it sits in the
 * print queue and in the view lists. Instances sort by priority value through compareTo. clone
 * gives a copy with its own print-bean list, so one queued entry can have beans added or removed
 * without changing the other's list. It implements MonitorResponse, so parsed responses can carry
 * it.
 */
package com.daldenia.printer.model;

import app.ticketprint.TicketPrintStatus;

import com.quarinex.printer.base.model.PrintBean;

import java.util.ArrayList;
import java.util.List;

import monitor.MonitorResponse;

import priority.PrintPriority;

public class TicketPrintModel implements MonitorResponse, Comparable<TicketPrintModel>, Cloneable {
    /**排队策略类型 默认正常*/
    public PrintPriority priority = PrintPriority.NORM_PRIORITY;
    /**是否是手动打印*/
    public boolean isManual;
    /**打印状态*/
    public int printState;
    /**小票订单号*/
    public String cOrderNum;
    /**下单时间*/
    public String orderTime;
    /**预计到达时间*/
    public String expectTime;
    /**小票商品总数*/
    public int productTotalNum;
    /**打印次数*/
    public int retryPrintCount;
    /**总订单序号*/
    public int orderSerial;
    /**子单序号*/
    public int cOrderSerial;
    /**订单来源*/
    public int orderSource;
    /**订单来源显示*/
    public String orderSourceView;
    /**订单状态*/
    public int orderState;
    /**订单appCode*/
    public String appCode;
    /**小票数据*/
    public ArrayList<PrintBean> printBeans;
    /**打印类型*/
    public TicketPrintStatus type;
    /**打印次序*/
    public int position;

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getCOrderNum() {
        return cOrderNum;
    }

    public void setCOrderNum(String cOrderNum) {
        this.cOrderNum = cOrderNum;
    }

    public int getCOrderSerial() {
        return cOrderSerial;
    }

    public void setCOrderSerial(int cOrderSerial) {
        this.cOrderSerial = cOrderSerial;
    }

    public String getExpectTime() {
        return expectTime;
    }

    public void setExpectTime(String expectTime) {
        this.expectTime = expectTime;
    }

    public int getOrderSerial() {
        return orderSerial;
    }

    public void setOrderSerial(int orderSerial) {
        this.orderSerial = orderSerial;
    }

    public int getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(int orderSource) {
        this.orderSource = orderSource;
    }

    public String getOrderSourceView() {
        return orderSourceView;
    }

    public void setOrderSourceView(String orderSourceView) {
        this.orderSourceView = orderSourceView;
    }

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    /**
     * Returns the ArrayList typed as a List. The setter still demands an ArrayList because clone
     * relies on ArrayList.clone.
     */
    public List<PrintBean> getPrintBeans() {
        return printBeans;
    }

    public void setPrintBeans(ArrayList<PrintBean> printBeans) {
        this.printBeans = printBeans;
    }

    public int getPrintState() {
        return printState;
    }

    public void setPrintState(int printState) {
        this.printState = printState;
    }

    public PrintPriority getPriority() {
        return priority;
    }

    public void setPriority(PrintPriority priority) {
        this.priority = priority;
    }

    public int getProductTotalNum() {
        return productTotalNum;
    }

    public void setProductTotalNum(int productTotalNum) {
        this.productTotalNum = productTotalNum;
    }

    public int getRetryPrintCount() {
        return retryPrintCount;
    }

    public void setRetryPrintCount(int retryPrintCount) {
        this.retryPrintCount = retryPrintCount;
    }

    public boolean isManual() {
        return isManual;
    }

    public void setManual(boolean manual) {
        isManual = manual;
    }

    public TicketPrintStatus getType() {
        return type;
    }

    public void setType(TicketPrintStatus type) {
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public TicketPrintModel clone() throws CloneNotSupportedException {
        // super.clone copies every field by value, so without the next step the copy and the
        // original would share one printBeans list.
        TicketPrintModel model = (TicketPrintModel) super.clone();
        // Copies the list but not the PrintBean elements, so both models still point at the same
        // beans. printBeans must be non-null here, or this throws NullPointerException.
        model.setPrintBeans((ArrayList<PrintBean>) printBeans.clone());
        return model;
    }

    @Override
    public int compareTo(TicketPrintModel o) {
        // Orders ascending by priority value alone. For example, values 3 against 1 return 1 and 1
        // against 3 return -1, so a sort puts lower values first. Equal values return 0 whatever
        // the other fields hold. Both priorities must be non-null: the field starts at
        // NORM_PRIORITY, but setPriority accepts null.
        if(this.priority.getValue() > o.priority.getValue()){
            return 1;
        }else if (this.priority.getValue() == o.priority.getValue()){
            return 0;
        }
        return -1;
    }
}
