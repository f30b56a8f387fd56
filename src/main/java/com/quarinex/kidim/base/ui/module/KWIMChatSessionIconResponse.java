/*
 * Chat response carrying one MsgTabModel in a public content field, with a plain getter and
 * setter.
 */
package com.quarinex.kidim.base.ui.module;

import com.quarinex.kidim.model.base.ChatBaseResponse;

import model.MsgTabModel;

public class KWIMChatSessionIconResponse extends ChatBaseResponse {
    public MsgTabModel content;

    public MsgTabModel getContent() {
        return content;
    }

    public void setContent(MsgTabModel content) {
        this.content = content;
    }
}
