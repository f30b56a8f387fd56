/*
 * Nests two system parameters, asGiftRule and the patch code prefix, as strings under result.
 * result is null until set, so callers must check it before reading either.
 */
package com.quarinex.pos.model;

import java.io.Serializable;

public class SyParamsResponse implements Serializable {

    /** The prefix of patch (weighed goods) codes. */
    public static class ResultBean implements Serializable {
        private String asGiftRule;

        public String getAsGiftRule() {
            return asGiftRule;
        }

        public void setAsGiftRule(String asGiftRule) {
            this.asGiftRule = asGiftRule;
        }


        /**
         * Only stores the prefix text; matching a scanned code against it is left to callers.
         */
        private String patchCodePerfix;

        public String getPatchCodePerfix() {
            return patchCodePerfix;
        }

        public void setPatchCodePerfix(String patchCodePerfix) {
            this.patchCodePerfix = patchCodePerfix;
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
