/*
 * Groups the header data of one saved check sheet with its counted goods lines in detailList. All
 * header values are text except the Long id and the boolean submitted flag. No method checks or
 * derives anything; the object is filled and read only through its setters and getters.
 */
package com.telvivio.model_offline_check.daomodel;

import java.util.List;

/**
 * A saved check sheet (盘点单): its department, plan, shelf, counting person and goods; isSubmit once uploaded.
 */
public class CheckSaveModel implements java.io.Serializable {

    /**
     * Null until the sheet is stored and given a key.
     */
    private Long id;
    private String _platform_num;
    private String deptCode;
    private String deptName;
    private String planBillNum;
    private String billNumber;
    private String goodsShelf;
    private String countManCode;
    private String countManName;
    private String createUserId;
    private String createUserName;
    /**
     * Kept as text and set separately from detailList, so nothing here keeps it equal to the list
     * size; callers that change the list must update it themselves.
     */
    private String checkGoodsNum;
    /**
     * A time kept as text; its format is fixed by the code that sets it.
     */
    private String checkCreateTime;
    /**
     * Null until set; each element is a CheckSaveGoodsModel with its own batch list.
     */
    private List<CheckSaveGoodsModel> detailList;
    /**
     * A primitive boolean, so a new sheet starts unsubmitted (false), unlike the String fields,
     * which start null. Its accessors are isSubmit and setSubmit, so bean-style tools see a
     * property named submit.
     */
    private boolean isSubmit;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String get_platform_num() {
        return _platform_num;
    }

    public void set_platform_num(String _platform_num) {
        this._platform_num = _platform_num;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getPlanBillNum() {
        return planBillNum;
    }

    public void setPlanBillNum(String planBillNum) {
        this.planBillNum = planBillNum;
    }

    public String getBillNumber() {
        return billNumber;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    public String getGoodsShelf() {
        return goodsShelf;
    }

    public void setGoodsShelf(String goodsShelf) {
        this.goodsShelf = goodsShelf;
    }

    public String getCountManCode() {
        return countManCode;
    }

    public void setCountManCode(String countManCode) {
        this.countManCode = countManCode;
    }

    public String getCountManName() {
        return countManName;
    }

    public void setCountManName(String countManName) {
        this.countManName = countManName;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getCheckGoodsNum() {
        return checkGoodsNum;
    }

    public void setCheckGoodsNum(String checkGoodsNum) {
        this.checkGoodsNum = checkGoodsNum;
    }

    public String getCheckCreateTime() {
        return checkCreateTime;
    }

    public void setCheckCreateTime(String checkCreateTime) {
        this.checkCreateTime = checkCreateTime;
    }

    public List<CheckSaveGoodsModel> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<CheckSaveGoodsModel> detailList) {
        this.detailList = detailList;
    }

    public boolean isSubmit() {
        return isSubmit;
    }

    public void setSubmit(boolean isSubmit) {
        this.isSubmit = isSubmit;
    }


}
