/*
 * Turns a JSON message body into an action list: parseBody maps the whole string onto ActionData,
 * and getItems hands back its aiActionList. getLabel returns a fixed label and isEnabled reports
 * false.
 */
package com.quarinex.kidim.bi.ai.robotitem.robotsubmodule;

import com.alibaba.fastjson.JSON;
import com.quarinex.kidim.bi.ai.module.KWAIActionDetailResponse;
import com.quarinex.kidim.msg.model.ChatMsgBody;

import java.util.List;

import message.ItemSource;

public class KWIMAIActionMsgBody extends ChatMsgBody implements ItemSource {
    public ActionData actionData;

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public List getItems() {
        // Null until parseBody has run, or when the JSON had no aiActionList key.
        return actionData != null ? actionData.getAiActionList() : null;
    }

    @Override
    public String getLabel() {
        return "local_robot_actionmenu";
    }

    @Override
    public void parseBody(String jsonstr) {
        // There is no empty check or catch here, so a parse exception from malformed text reaches
        // the caller and actionData keeps its old value.
        actionData = JSON.parseObject(jsonstr, ActionData.class);
    }

    public static class ActionData {
        public List<KWAIActionDetailResponse.AiActionItem> aiActionList;

        public List<KWAIActionDetailResponse.AiActionItem> getAiActionList() {
            return aiActionList;
        }

        public void setAiActionList(List<KWAIActionDetailResponse.AiActionItem> aiActionList) {
            this.aiActionList = aiActionList;
        }
    }
}
