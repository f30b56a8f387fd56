/*
 * Response model whose content is a GroupListResult, exposed both as a public field and through a
 * getter and setter.
 */
package com.quarinex.kidim.model;

import com.quarinex.kidim.model.base.ChatBaseResponse;

import app.model2.GroupListResult;

public class KWGroupResponse extends ChatBaseResponse {

    public GroupListResult content;

    public GroupListResult getContent() {
        return content;
    }

    public void setContent(GroupListResult content) {
        this.content = content;
    }

}
