/*
 * Holds a list of group descriptions, each with a business key, avatar, name and remark, all as
 * strings.
 */
package com.quarinex.bbkf.model;

import com.quarinex.bbkf.model.base.ChatBaseResponse;

import java.util.List;

/**
 * 获取团队群类
 *
 */

public class KWIMGroupInfoResponse extends ChatBaseResponse {

    public KWIMGroupInfoContent content;

    public KWIMGroupInfoContent getContent() {
        return content;
    }

    public void setContent(KWIMGroupInfoContent content) {
        this.content = content;
    }

    public static class KWIMGroupInfoContent {
        /**
         * Unlike most responses here, result is the list itself rather than an object wrapping
         * one, so getContent().getResult() yields the groups directly; it is null until set, and
         * the getter does not replace null with an empty list.
         */
        public List<KWIMGroupInfo> result;

        public List<KWIMGroupInfo> getResult() {
            return result;
        }

        public void setResult(List<KWIMGroupInfo> result) {
            this.result = result;
        }
    }

    /**
     * A flat holder with no equals or hashCode override, so lists of these compare and
     * de-duplicate only by identity.
     */
    public static class KWIMGroupInfo {
        public String businessKey;
        public String groupAvatar;
        public String groupName;
        public String groupRemark;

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

        public void setGroupAvatar(String groupAvatar) {
            this.groupAvatar = groupAvatar;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public void setGroupRemark(String groupRemark) {
            this.groupRemark = groupRemark;
        }
    }

}
