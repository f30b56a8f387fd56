/*
 * Response whose content holds a GroupResponse from the shared chat model, held without conversion
 * and null until set.
 */
package com.quarinex.bbkf.model;

import com.quarinex.bbkf.model.base.ChatBaseResponse;

import app.chat.model.GroupResponse;

public class KWGroupResponse extends ChatBaseResponse {
    public GroupResponse content;

    public GroupResponse getContent() {
        return content;
    }

    public void setContent(GroupResponse content) {
        this.content = content;
    }
}
