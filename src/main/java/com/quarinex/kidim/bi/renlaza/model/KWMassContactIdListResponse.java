/*
 * Response model whose content.result carries a MassContactRequest on top of the ChatBaseResponse
 * fields. It has the same wrapper shape as the other responses here.
 */
package com.quarinex.kidim.bi.renlaza.model;

import com.quarinex.kidim.model.base.ChatBaseResponse;

import renlaza.MassContactRequest;

public class KWMassContactIdListResponse extends ChatBaseResponse {

    public ContactIdListContent content;

    public ContactIdListContent getContent() {
        return content;
    }

    public void setContent(ContactIdListContent content) {
        this.content = content;
    }

    public static class ContactIdListContent {
        public MassContactRequest result;

        public MassContactRequest getResult() {
            return result;
        }

        public void setResult(MassContactRequest result) {
            this.result = result;
        }

    }
}
