package com.quarinex.decoration.editer.model;

import android.text.TextUtils;

import java.util.List;

/**
 * One page of product pools (store/api/productpool/list). Two pools are equal when their ids are,
 * so the preselected pool is found again in a page that the server sends.
 */
public class ProductPoolListModel {

    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String id;
        private String poolName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPoolName() {
            return poolName;
        }

        public void setPoolName(String poolName) {
            this.poolName = poolName;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof ListBean && TextUtils.equals(id, ((ListBean) o).id);
        }

        @Override
        public int hashCode() {
            return id == null ? 0 : id.hashCode();
        }
    }
}
