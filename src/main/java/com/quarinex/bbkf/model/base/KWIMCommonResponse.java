/*
 * Chat response whose content wrapper holds a single int result; being a primitive, a result that
 * was never set reads as 0 rather than null.
 */
package com.quarinex.bbkf.model.base;

public class KWIMCommonResponse extends ChatBaseResponse {

    public KWIMCommonContent content;

    public KWIMCommonContent getContent() {
        return content;
    }

    public void setContent(KWIMCommonContent content) {
        this.content = content;
    }

    public static class KWIMCommonContent {

        public int result;

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }
    }
}
