/*
 * A plain serializable carrier of four strings, with getters and setters and no validation. The
 * profile screen fills it from the loaded record to pass as an extra.
 */
package com.quarinex.mine.model;

import java.io.Serializable;

/**
 * The user as the profile screens pass it between them (the "userInfo" extra).
 */
public class LSUserInfoModel implements Serializable {
    /**
     * All fields are Strings, which keeps the whole object serializable for the extra.
     */
    private String name;
    private String mobile;
    private String headPicUrl;
    private String introduction;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public void setHeadPicUrl(String headPicUrl) {
        this.headPicUrl = headPicUrl;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }
}
