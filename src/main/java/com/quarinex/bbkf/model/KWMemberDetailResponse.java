/*
 * Holds a member's uid, real name and mobile number.
 */
package com.quarinex.bbkf.model;

import com.quarinex.bbkf.model.base.ChatBaseResponse;

public class KWMemberDetailResponse extends ChatBaseResponse {
    /**
     * The payload sits in a field named data and is reached with getData, not getContent as in the
     * other responses here, and it holds the values directly with no result level in between.
     */
    public KWMemberDetailContent data;

    public KWMemberDetailContent getData() {
        return data;
    }

    public void setData(KWMemberDetailContent data) {
        this.data = data;
    }

    public static class KWMemberDetailContent {
        public String uid;
        public String trueName;
        public String mobile;

        public String getMobile() {
            return mobile;
        }

        public String getTrueName() {
            return trueName;
        }

        public String getUid() {
            return uid;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setTrueName(String trueName) {
            this.trueName = trueName;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
