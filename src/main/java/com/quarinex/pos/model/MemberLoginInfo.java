/*
 * Holds ten text fields for one member, with plain getters and setters. Even the points balance
 * and the trade-password field are Strings, so a caller doing arithmetic or a yes/no test on them
 * must parse them first.
 */
package com.quarinex.pos.model;

import java.io.Serializable;

/** A member as the POS member login finds them: uid, card code, names, phone, tier, points balance and whether a trade password is set. */
public class MemberLoginInfo implements Serializable {

    private String uid;
    /**
     * uid, id and code are three separate identifiers; nothing here keeps them in step or says
     * which one a lookup uses.
     */
    private String id;
    private String code;
    /**
     * name, nick_name and real_name are kept separately, and none falls back to another when it is
     * null.
     */
    private String name;
    private String nick_name;
    private String real_name;
    private String mobile_num;
    private String tier_level;
    /**
     * Text, not a number: a null or empty value makes a parse such as Long.parseLong throw
     * NumberFormatException.
     */
    private String pt_balance;
    /**
     * A String rather than a boolean, and the class defines no values for it, so callers decide
     * what counts as set.
     */
    private String is_set_tradepassword;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getMobile_num() {
        return mobile_num;
    }

    public void setMobile_num(String mobile_num) {
        this.mobile_num = mobile_num;
    }

    public String getTier_level() {
        return tier_level;
    }

    public void setTier_level(String tier_level) {
        this.tier_level = tier_level;
    }

    public String getPt_balance() {
        return pt_balance;
    }

    public void setPt_balance(String pt_balance) {
        this.pt_balance = pt_balance;
    }

    public String getIs_set_tradepassword() {
        return is_set_tradepassword;
    }

    public void setIs_set_tradepassword(String is_set_tradepassword) {
        this.is_set_tradepassword = is_set_tradepassword;
    }
}
