/*
 * One page of shop goods, nested as result.list with the total over all pages.
 */
package com.quarinex.decoration.editer.model;

import java.util.ArrayList;

/**
 * One page of the shop's goods (store/api/goods/list): content.result.list.
 */
public class ProductListResponse {

    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result {

        /**
         * Counts every matching item, not just those in list, so a caller can compare it with the
         * items loaded so far to page.
         */
        private int total;
        private ArrayList<ProductInfo> list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public ArrayList<ProductInfo> getList() {
            return list;
        }

        public void setList(ArrayList<ProductInfo> list) {
            this.list = list;
        }
    }
}
