/*
 * Notice body whose display text depends on type: types 0 and 1 show fixed localized strings
 * looked up through the ChatSdk context, and any other type shows msgContent. It also carries user
 * details (uid, avatar, nickname, level, isBlackGold), behavior, prompt, jump URL and a long time.
 */
package com.quarinex.kidim.msg.notice;

import android.text.TextUtils;

import app.chat.ChatSdk;

import com.quarinex.kidim.R;

public class NoticeMsgBody8 extends NoticeMsgBody {

    public String uid;
    public String avatarUrl;
    public String nickName;
    /**
     * isBlackGold is an int, not a boolean, so any value is stored as given.
     */
    public int isBlackGold;
    public String level;
    public String behavior;
    public int type;
    public String msgContent;
    public String prompt;
    public long time;
    public String jumpUrl;

    public int getIsBlackGold() {
        return isBlackGold;
    }

    public void setIsBlackGold(int isBlackGold) {
        this.isBlackGold = isBlackGold;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setBehavior(String behavior) {
        this.behavior = behavior;
    }

    public String getUid() {
        return uid;
    }

    public int getType() {
        return type;
    }

    public String getNickName() {
        return nickName;
    }

    public String getLevel() {
        return level;
    }

    public String getPrompt() {
        return prompt;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public long getTime() {
        return time;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getBehavior() {
        return behavior;
    }

    @Override
    public String getShowContent() {

        // getTypeTip runs twice, so for types 0 and 1 the resource lookup happens twice; with type
        // 2 and msgContent null, isEmpty is true and "" is returned.
        return TextUtils.isEmpty(getTypeTip()) ? "" : getTypeTip();
    }

    private String getTypeTip() {
        // type defaults to 0, so a body whose type was never set shows the im_member_arraivel_shop
        // string, not msgContent.
        switch (type){
            case 0:
                return  ChatSdk.getInstance().getContext().getString(R.string.im_member_arraivel_shop);
            case 1:
                return  ChatSdk.getInstance().getContext().getString(R.string.im_offer_help_to_member_tip);
            // Any other type, including negative ones, returns msgContent as is, which may be
            // null; getShowContent turns that into "".
            default:
                return msgContent;
        }
    }


}
