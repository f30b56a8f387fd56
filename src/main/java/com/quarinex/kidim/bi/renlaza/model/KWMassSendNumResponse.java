/*
 * Response model whose content.result carries a SendQuota on top of the ChatBaseResponse fields.
 * It has the same wrapper shape as the other responses here.
 */
package com.quarinex.kidim.bi.renlaza.model;

import com.quarinex.kidim.model.base.ChatBaseResponse;

import renlaza.SendQuota;

public class KWMassSendNumResponse extends ChatBaseResponse {

    public SendNumContent content;

    public SendNumContent getContent() {
        return content;
    }

    public void setContent(SendNumContent content) {
        this.content = content;
    }

    public static class SendNumContent {
        public SendQuota result;

        public SendQuota getResult() {
            return result;
        }

        public void setResult(SendQuota result) {
            this.result = result;
        }

    }
}
