package com.quarinex.decoration.marketing.model;

import java.io.Serializable;

/**
 * A seckill type offered in the type menu: its label and number.
 */
public class SendCouponTypeInfo implements Serializable {

    private String tag;
    private int tagnum;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getTagnum() {
        return tagnum;
    }

    public void setTagnum(int tagnum) {
        this.tagnum = tagnum;
    }
}
