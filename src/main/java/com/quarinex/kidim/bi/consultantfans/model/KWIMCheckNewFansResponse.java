/*
 * Reply model for a new-fans check: the flag sits at content.result.checkResult next to
 * ChatBaseResponse's common fields, and content and result stay null until set.
 */
package com.quarinex.kidim.bi.consultantfans.model;

import com.quarinex.kidim.model.base.ChatBaseResponse;

public class KWIMCheckNewFansResponse extends ChatBaseResponse {

    public Content2 content;

    public Content2 getContent() {
        return content;
    }

    public void setContent(Content2 content) {
        this.content = content;
    }

    public static class Content2 {
        public CheckResult result;

        public CheckResult getResult() {
            return result;
        }

        public void setResult(CheckResult result) {
            this.result = result;
        }
    }

    /**
     * Holds the flag; being a primitive, it is false until set.
     */
    public static class CheckResult {
        public boolean checkResult;

        public boolean isCheckResult() {
            return checkResult;
        }

        public void setCheckResult(boolean checkResult) {
            this.checkResult = checkResult;
        }
    }
}
