package com.quarinex.kidim.bi.addressbook.model;

/**
 * One person of the address book (the followed users): ids, names, avatar, identity line and the
 * user type (1 = a consultant). firstLetter groups the list; sortLetter, sortKey and the pinyin
 * forms are filled in when the list is sorted or searched.
 */
public class UserInfo {

    public String uid;
    public String userId;
    public String name;
    public String nickName;
    public String avatar;
    public String avatarUrl;
    public String identity;
    public int userType;
    public String firstLetter;
    public String sortLetter;
    public String sortKey;
    public String pinyin;
    public String pinyinInitials;
    public String secondaryKey;
}
