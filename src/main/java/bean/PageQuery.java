/*
 * Bundles paged-query parameters behind plain getters and setters.
 */
package bean;

/**
 * Description：分页查询参数
 */

public class PageQuery {
    /**
     * The int fields start at 0 and the Strings at null until set; no setter checks ranges, so a
     * pageSize of 0 or a negative pageNo passes through unchanged.
     */
    private int pageNo;
    private int pageSize;
    private String skey;
    private int sortType;
    private String uid;

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getSkey() {
        return skey;
    }

    public int getSortType() {
        return sortType;
    }

    public String getUid() {
        return uid;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSkey(String skey) {
        this.skey = skey;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

}
