package com.quarinex.bbkf.base.ui.module;

import com.quarinex.bbkf.model.base.ChatBaseResponse;

import msgbox.MsgBoxResponse;

/**
 * Reply wrapper whose content is the MsgBoxResponse that loadSessionIcon emits.
 */
public class KWIMChatSessionIconResponse extends ChatBaseResponse {


    public MsgBoxResponse content;

    public MsgBoxResponse getContent() {
        return content;
    }

    public void setContent(MsgBoxResponse content) {
        this.content = content;
    }
}
