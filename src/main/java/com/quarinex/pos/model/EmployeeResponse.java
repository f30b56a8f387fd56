/*
 * Nests a deptList of StoreInfo inside a ResultBean held as result.
 */
package com.quarinex.pos.model;

import java.io.Serializable;
import java.util.List;

/** The signed-in employee's departments. */
public class EmployeeResponse implements Serializable {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {

        /**
         * Two levels can be null, result before setResult and deptList before setDeptList, so both
         * need checks before iterating.
         */
        private List<StoreInfo> deptList;

        public List<StoreInfo> getDeptList() {
            return deptList;
        }

        public void setDeptList(List<StoreInfo> deptList) {
            this.deptList = deptList;
        }
    }
}
