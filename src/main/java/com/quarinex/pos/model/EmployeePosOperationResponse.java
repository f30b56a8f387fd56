/*
 * Wraps a ResultBean whose opertion list holds OpertionBean entries, each carrying only an operKey
 * string. The nesting runs result, then opertion, then operKey. Either result or the list can be
 * null before it is set, so a reader looking for a key must test each level.
 */
package com.quarinex.pos.model;

import java.io.Serializable;
import java.util.List;

public class EmployeePosOperationResponse implements Serializable {

    /** The POS operations the employee may use. */
    public static class ResultBean implements Serializable {

        /** One operation, by its key. */
        public static class OpertionBean implements Serializable {

            private String operKey;

            public String getOperKey() {
                return operKey;
            }

            public void setOperKey(String operKey) {
                this.operKey = operKey;
            }
        }

        private List<OpertionBean> opertion;

        public List<OpertionBean> getOpertion() {
            return opertion;
        }

        public void setOpertion(List<OpertionBean> opertion) {
            this.opertion = opertion;
        }
    }

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }
}
