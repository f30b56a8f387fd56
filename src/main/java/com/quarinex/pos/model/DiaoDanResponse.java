package com.quarinex.pos.model;

import java.io.Serializable;
import java.util.List;

/** The suspended (held) carts of a POS that can be taken up again. */
public class DiaoDanResponse implements Serializable {

    private List<SuspendListBean> suspendList;

    public List<SuspendListBean> getSuspendList() {
        return suspendList;
    }

    public void setSuspendList(List<SuspendListBean> suspendList) {
        this.suspendList = suspendList;
    }

    /** One held cart: its owner uid, when it was held, and whether it is picked in the list. */
    public static class SuspendListBean implements Serializable {

        private String uid;
        private String suspendTime;
        private boolean select;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getSuspendTime() {
            return suspendTime;
        }

        public void setSuspendTime(String suspendTime) {
            this.suspendTime = suspendTime;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
