/*
 * Holds a single greeting text parsed from a JSON message body and presents it as a one-element
 * item list. It reports isEnabled true, whereas sibling bodies such as KWIMGroupMsgBody return
 * false.
 */
package com.quarinex.kidim.bi.ai.robotitem.robotsubmodule;

import com.alibaba.fastjson.JSON;
import com.quarinex.kidim.msg.model.ChatMsgBody;

import java.util.ArrayList;
import java.util.List;

import message.ItemSource;

public class KWIMGreetingMsgBody extends ChatMsgBody implements ItemSource {
    public GreetingData greetingData;
    public KWIMGreetingMsgBody() {

    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public List getItems() {
        // Builds a new list on each call and always adds greetingData. Before parseBody the result
        // is therefore a list of size 1 holding null.
        List<KWIMGreetingMsgBody.GreetingData> result = new ArrayList<>();
        result.add(greetingData);
        return result;
    }

    @Override
    public void parseBody(String jsonstr) {
        // This call is unguarded, so malformed text throws to the caller.
        greetingData = JSON.parseObject(jsonstr, GreetingData.class);
    }

    @Override
    public String getLabel() {
        return "local_robot_greetingmsg";
    }

    public static class GreetingData {
        public String greetingMsg;

        public String getGreetingMsg() {
            return greetingMsg;
        }

        public void setGreetingMsg(String greetingMsg) {
            this.greetingMsg = greetingMsg;
        }
    }
}
