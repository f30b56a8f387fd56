/*
 * Wraps a response whose result carries a single value, headPicUrl, in a nested serializable
 * class. Nothing is initialised, so reading the URL needs a null check on result first.
 */
package com.quarinex.decoration.marketing.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The departments and roles of the signed-in user.
 */
public class DecorationDeptRoleInfoModel implements Serializable {
    /**
     * Null until set. getResult().getHeadPicUrl() throws if the response had no result.
     */
    private DecorationUserRoleDeptResult result;

    public DecorationUserRoleDeptResult getResult() {
        return result;
    }

    public void setResult(DecorationUserRoleDeptResult result) {
        this.result = result;
    }

    public static class DecorationUserRoleDeptResult implements Serializable {
        private String headPicUrl;

        public String getHeadPicUrl() {
            return headPicUrl;
        }

        public void setHeadPicUrl(String headPicUrl) {
            this.headPicUrl = headPicUrl;
        }
    }
}
