/*
 * Request body for the product pool search, sent as built.
 */
package com.quarinex.decoration.editer.model;

/**
 * Body of the product pool search: the name filter and the page.
 */
public class SearchProductPoolRequest {

    /**
     * The pool-name filter; this class does not check it for null or empty.
     */
    private String likeValue;
    /**
     * pageNo and pageSize default to 0 when unset; nothing here checks them.
     */
    private int pageNo;
    private int pageSize;

    public String getLikeValue() {
        return likeValue;
    }

    public void setLikeValue(String likeValue) {
        this.likeValue = likeValue;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
