/*
 * Plain mutable set of list-query values: page number and size, a sort type, a uid and a skey. The
 * fields are public and start at zero or null; nothing here validates or defaults them.
 */
package model;

public class QueryParams {

    public int pageNo;
    public int pageSize;
    public int sortType;
    public String uid;
    public String skey;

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

    public String getSkey() {
        return skey;
    }

    public void setSkey(String skey) {
        this.skey = skey;
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
