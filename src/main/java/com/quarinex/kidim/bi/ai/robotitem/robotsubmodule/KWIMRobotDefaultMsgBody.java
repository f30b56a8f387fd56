/*
 * Wraps a robot's plain-text reply as a message body: parseBody stores the raw string, unparsed,
 * in a new RobotMessage, and getItems hands it out as a one-element list.
 */
package com.quarinex.kidim.bi.ai.robotitem.robotsubmodule;

import com.quarinex.kidim.msg.model.ChatMsgBody;

import java.util.ArrayList;
import java.util.List;

import message.ItemSource;

/**
 * 机器人消息体
 */

public class KWIMRobotDefaultMsgBody extends ChatMsgBody implements ItemSource {

    public RobotMessage payload;

    @Override
    public void parseBody(String body) {
        payload = new RobotMessage();
        payload.setMessage(body);
    }

    @Override
    public List getItems() {
        // A fresh list is built on each call; before any parseBody its single element is null.
        List list = new ArrayList();
        list.add(payload);
        return list;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public String getLabel() {
        return "text";
    }

    public static class RobotMessage {
        public String message;

        public String getMessage() {
            return message == null ? "" : message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
