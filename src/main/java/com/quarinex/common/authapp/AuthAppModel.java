/*
 * Carries a response that lists apps: a code, a message and a list of Data records. Each record
 * holds an app's id, names, head image, public flag, platform number and type, all as plain
 * strings. Every field is public and also has a matching getter and setter, so either style can
 * fill or read it.
 */
package com.quarinex.common.authapp;

import java.util.List;

import monitor.MonitorResponse;

public class AuthAppModel implements MonitorResponse {

    /**
     * Null until set; there is no empty-list default.
     */
    public List<Data> data;
    /**
     * Starts at -1, so a response that never sets code reads as -1 rather than 0.
     */
    public int    code = -1;
    public String msg;

    public int getCode() {
        return code;
    }

    public List<Data> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * isPublic and type are kept as strings, so callers compare text rather than booleans or
     * numbers.
     */
    public static class Data implements MonitorResponse {

        public String appid;
        public String headImg;
        public String isPublic;
        public String nickName;
        public String platformNum;
        public String type;
        public String userName;


        public String getAppid() {
            return appid;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getIsPublic() {
            return isPublic;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPlatformNum() {
            return platformNum;
        }

        public String getType() {
            return type;
        }

        public String getUserName() {
            return userName;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public void setIsPublic(String isPublic) {
            this.isPublic = isPublic;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setPlatformNum(String platformNum) {
            this.platformNum = platformNum;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
