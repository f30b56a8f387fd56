/*
 * Response wrapper whose content carries an int result, read through getContent().getResult();
 * content itself is null if never set.
 */
package com.quarinex.kidim.model.base;

public class KWIMCommonResponse extends ChatBaseResponse {

    public KWIMCommonContent content;

    public KWIMCommonContent getContent() {
        return content;
    }

    public void setContent(KWIMCommonContent content) {
        this.content = content;
    }

    public static class KWIMCommonContent {
        /**
         * Primitive int, so an absent value reads as 0 rather than null.
         */
        public int result;

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }
    }
}
