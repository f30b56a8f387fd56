/*
 * Carries five string fields for a request: entityid, posid, uid, score and sign. Each is set and
 * read as is, with no checks.
 */
package com.quarinex.pos.model;

import java.io.Serializable;

public class PosCountJiFenRequest implements Serializable {
    private String entityid;
    private String posid;
    private String uid;
    /**
     * The score is text, so the caller formats it, and nothing here checks that it is numeric.
     */
    private String score;
    /**
     * The sign is stored like the others. It is not computed from them here.
     */
    private String sign;

    public String getEntityid() {
        return entityid;
    }

    public void setEntityid(String entityid) {
        this.entityid = entityid;
    }

    public String getPosid() {
        return posid;
    }

    public void setPosid(String posid) {
        this.posid = posid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
