/*
 * Response model whose content.result carries a MassChatResult on top of the ChatBaseResponse
 * fields. It has the KWImBaseResponse shape with the payload type fixed.
 */
package com.quarinex.kidim.bi.renlaza.model;

import com.quarinex.kidim.model.base.ChatBaseResponse;

import renlaza.MassChatResult;

public class KWMassChatMsgResponse extends ChatBaseResponse {

    public MassChatMsgContent content;

    public MassChatMsgContent getContent() {
        return content;
    }

    public void setContent(MassChatMsgContent content) {
        this.content = content;
    }

    public static class MassChatMsgContent {
        public MassChatResult result;

        public MassChatResult getResult() {
            return result;
        }

        public void setResult(MassChatResult result) {
            this.result = result;
        }

    }
}
