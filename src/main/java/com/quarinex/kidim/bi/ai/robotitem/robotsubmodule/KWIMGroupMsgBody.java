/*
 * Parses a list of chat groups from a JSON message body. parseBody maps the text onto GroupData,
 * and getItems returns its data list of GroupItem records. getLabel gives a fixed label and
 * isEnabled reports false.
 */
package com.quarinex.kidim.bi.ai.robotitem.robotsubmodule;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.quarinex.kidim.msg.model.ChatMsgBody;

import java.util.List;

import message.ItemSource;

public class KWIMGroupMsgBody extends ChatMsgBody implements ItemSource {

    public GroupData groupData;

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public List getItems() {
        // Null before a successful parse, or when the data key is missing.
        return groupData != null ? groupData.getData() : null;
    }

    @Override
    public String getLabel() {
        return "talk";
    }

    @Override
    public void parseBody(String jsonstr) {
        // Null or empty text returns before parsing and keeps the current groupData.
        if (TextUtils.isEmpty(jsonstr))
            return;
        try {
            // Exceptions are printed and swallowed, and parseBody returns normally either way.
            // Callers learn of a failure only by seeing that groupData is unchanged.
            groupData = JSON.parseObject(jsonstr, GroupData.class);
        }  catch (Exception e) {
            e.printStackTrace();
        }

    }


    public static class GroupData {
        public List<GroupItem> data;

        public List<GroupItem> getData() {
            return data;
        }

        public void setData(List<GroupItem> data) {
            this.data = data;
        }
    }

    /**
     * One group entry. Every field, inGroup included, is a String bound by name from the JSON,
     * with no parsing into numbers or booleans here.
     */
    public static class GroupItem {
        public String businessKey;
        public String groupAvatar;
        public String groupName;
        /**
         * groupNum is text, so leading zeros and any non-digit characters are kept as given.
         */
        public String groupNum;
        public String groupRemark;
        public String inGroup;

        public String getBusinessKey() {
            return businessKey;
        }

        public void setBusinessKey(String businessKey) {
            this.businessKey = businessKey;
        }

        public String getGroupAvatar() {
            return groupAvatar;
        }

        public void setGroupAvatar(String groupAvatar) {
            this.groupAvatar = groupAvatar;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getGroupNum() {
            return groupNum;
        }

        public void setGroupNum(String groupNum) {
            this.groupNum = groupNum;
        }

        public String getGroupRemark() {
            return groupRemark;
        }

        public void setGroupRemark(String groupRemark) {
            this.groupRemark = groupRemark;
        }

        public String getInGroup() {
            return inGroup;
        }

        public void setInGroup(String inGroup) {
            this.inGroup = inGroup;
        }
    }
}
