/*
 * Response model for group information. content wraps an envelope whose result is a list of
 * GroupInfoData entries, each with a group name, avatar, remark and business key. Because result
 * is a list, callers must handle null, empty and multi-entry results.
 */
package com.quarinex.kidim.model;

import com.quarinex.kidim.model.base.ChatBaseResponse;

import java.util.List;

public class KWIMGroupInfoResponse extends ChatBaseResponse {

    public GroupInfoEnvelope content;

    public GroupInfoEnvelope getContent() {
        return content;
    }

    public void setContent(GroupInfoEnvelope content) {
        this.content = content;
    }

    public static class GroupInfoEnvelope {
        /**
         * result is a List rather than a single object, and getResult returns it with no null
         * default.
         */
        public List<GroupInfoData> result;

        public List<GroupInfoData> getResult() {
            return result;
        }

        public void setResult(List<GroupInfoData> result) {
            this.result = result;
        }
    }

    /**
     * GroupInfoData is a plain holder: its four strings are stored and returned unchanged, with no
     * checks.
     */
    public static class GroupInfoData {
        public String groupName;
        public String groupAvatar;
        public String groupRemark;
        public String businessKey;

        public String getBusinessKey() {
            return businessKey;
        }

        public String getGroupAvatar() {
            return groupAvatar;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getGroupRemark() {
            return groupRemark;
        }

        public void setBusinessKey(String businessKey) {
            this.businessKey = businessKey;
        }

        public void setGroupAvatar(String groupAvator) {
            this.groupAvatar = groupAvator;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public void setGroupRemark(String groupRemark) {
            this.groupRemark = groupRemark;
        }
    }

}
