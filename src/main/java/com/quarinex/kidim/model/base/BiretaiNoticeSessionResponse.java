/*
 * Holds a notice-session reply whose payload is a list of NoticeMessage kept in the public data
 * field, on top of ChatBaseResponse.
 */
package com.quarinex.kidim.model.base;

import java.util.ArrayList;

import app.chat.notice.NoticeMessage;

public class BiretaiNoticeSessionResponse extends ChatBaseResponse {

    public ArrayList<NoticeMessage> data;

    public ArrayList<NoticeMessage> getData() {
        return data;
    }

    public void setData(ArrayList<NoticeMessage> data) {
        this.data = data;
    }
}
