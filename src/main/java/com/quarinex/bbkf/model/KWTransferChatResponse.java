/*
 * Response whose content is a UserResponse from the shared chat model, held without conversion and
 * null until set.
 */
package com.quarinex.bbkf.model;

import com.quarinex.bbkf.model.base.ChatBaseResponse;

import app.chat.model.UserResponse;

public class KWTransferChatResponse extends ChatBaseResponse {
    public UserResponse content;

    public UserResponse getContent() {
        return content;
    }

    public void setContent(UserResponse content) {
        this.content = content;
    }
}
