/*
 * Response model for member details. It carries its payload in a data field that directly holds a
 * MemberDetail, with no envelope or result level in between.
 */
package com.quarinex.kidim.model;

import com.quarinex.kidim.model.base.ChatBaseResponse;

public class KWMemberDetailResponse extends ChatBaseResponse {

    public MemberDetail data;

    public MemberDetail getData() {
        return data;
    }

    public void setData(MemberDetail data) {
        this.data = data;
    }

    /**
     * MemberDetail holds mobile, uid and trueName as plain strings with no checks.
     */
    public static class MemberDetail {
        public String mobile;
        public String uid;
        public String trueName;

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
