package com.quarinex.kidim.bi.kfb.module;

import com.quarinex.kidim.model.base.ChatBaseResponse;

/**
 * The agent's own profile. The settings screen reads only content.result.lineState, and only when
 * the code is 0.
 */
public class KcspUserInfoResponse extends ChatBaseResponse {

    public KcspUserInfoContent content;

    public KcspUserInfoContent getContent() {
        return content;
    }

    public void setContent(KcspUserInfoContent content) {
        this.content = content;
    }

    public static class KcspUserInfoContent {

        public KcspUserInfo result;

        public KcspUserInfo getResult() {
            return result;
        }

        public void setResult(KcspUserInfo result) {
            this.result = result;
        }
    }

    public static class KcspUserInfo {

        public String avatar;
        public String id;
        /**
         * The status code as text. The settings screen compares it against StatusCodes values
         * turned into strings; any other value leaves its rows unchanged.
         */
        public String lineState;

        public String member;

        /**
         * Typed CompanyInfo, so it holds the company code, id and name.
         */
        public CompanyInfo positionInfo;

        public String getAvatar() {
            return avatar;
        }

        public String getId() {
            return id;
        }

        public String getLineState() {
            return lineState;
        }


        public String getMember() {

            return member;
        }

        public CompanyInfo getPositionInfo() {
            return positionInfo;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLineState(String lineState) {
            this.lineState = lineState;
        }


        public void setMember(String member) {
            this.member = member;
        }

        public void setPositionInfo(CompanyInfo positionInfo) {
            this.positionInfo = positionInfo;
        }
    }

    public static class CompanyInfo {

        public String companyCode;
        public String companyId;
        public String companyName;

        public String getCompanyCode() {
            return companyCode;
        }

        public String getCompanyId() {
            return companyId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyCode(String companyCode) {
            this.companyCode = companyCode;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }
    }
}
