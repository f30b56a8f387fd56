/*
 * Response carrying a nested CommonContent whose single string result is the reply's payload,
 * reached through getContent().getResult().
 */
package com.quarinex.kidim.model.base;

public class ChatCommonResponse extends ChatBaseResponse {

    public CommonContent content;

    public CommonContent getContent() {
        return content;
    }

    public void setContent(CommonContent content) {
        this.content = content;
    }


    /**
     * Static nested holder, so it can be built without a ChatCommonResponse instance; result stays
     * null until set.
     */
    public static class CommonContent {
        public String result;

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }
}
