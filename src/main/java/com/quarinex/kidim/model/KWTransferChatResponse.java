/*
 * Response model whose content is a UserInfoResult, exposed both as a public field and through a
 * getter and setter.
 */
package com.quarinex.kidim.model;

import com.quarinex.kidim.model.base.ChatBaseResponse;

import app.model2.UserInfoResult;

public class KWTransferChatResponse extends ChatBaseResponse {

    public UserInfoResult content;

    public UserInfoResult getContent() {
        return content;
    }

    public void setContent(UserInfoResult content) {
        this.content = content;
    }

}
