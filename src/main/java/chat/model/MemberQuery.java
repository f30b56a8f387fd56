/*
 * Parameters for a paged member lookup: the uid, a start offset with a page limit, a map of filter
 * key/value strings, and an int checkInGroup value.
 */
package chat.model;

import java.util.Map;

public class MemberQuery {

    public String uid;
    public int start;
    public int limit;
    /**
     * Its accessors are named getFilterparam and setFilterparam with a lowercase p, so bean-style
     * naming sees a property called filterparam.
     */
    public Map<String,String> filterParam;
    public int checkInGroup;
    public int getCheckInGroup() {
        return checkInGroup;
    }

    public Map<String,String> getFilterparam() {
        return filterParam;
    }

    public int getLimit() {
        return limit;
    }

    public int getStart() {
        return start;
    }

    public String getUid() {
        return uid;
    }

    public void setCheckInGroup(int checkInGroup) {
        this.checkInGroup = checkInGroup;
    }

    public void setFilterparam(Map<String,String> filterParam) {
        this.filterParam = filterParam;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
