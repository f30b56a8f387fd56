/*
 * Holds a notice about a user (id, nickname, avatar, level, time) with a numeric type that picks
 * the preview text. getShowContent delegates to getTypeTip. Types 0 and 1 read fixed string
 * resources through the ChatManager context, any other type falls back to msgContent, and a null
 * or empty result becomes "". The ChatManager context must therefore be available before the
 * preview is read.
 */
package com.quarinex.bbkf.msg.notice;

import android.text.TextUtils;

import com.quarinex.bbkf.R;

import app.chat5.ChatManager;

public class NoticeMsgBody8  extends NoticeMsgBody{

    public String behavior; //标识一段行为
    /**
     * Defaults to 0, so a body whose type was never set shows the type-0 resource text, not
     * msgContent.
     */
    public int type;
    public String uid;     //用户ID
    public String nickName;//昵称
    public String avatarUrl;//用户头像
    /**
     * An int flag that this class never reads; it only passes through its getter.
     */
    public int isBlackGold;//是否是黄金黑卡用户
    public String prompt;  //tips提示
    public String level;   //会员等级
    /**
     * A primitive long, so a missing time reads as 0.
     */
    public long time; //时间
    public String msgContent; //消息提示
    public String jumpUrl;//点击消息卡片跳转地址

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getBehavior() {
        return behavior;
    }

    public int getIsBlackGold() {
        return isBlackGold;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getLevel() {
        return level;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPrompt() {
        return prompt;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setBehavior(String behavior) {
        this.behavior = behavior;
    }

    public void setIsBlackGold(int isBlackGold) {
        this.isBlackGold = isBlackGold;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String getShowContent() {
        return TextUtils.isEmpty(getTypeTip()) ? "" : getTypeTip();
    }

    /**
     * Example: type 1 returns the im_offer_help_to_member_tip string whatever msgContent holds.
     * Type 5 with msgContent null returns null, which getShowContent turns into "".
     */
    private String getTypeTip() {
        switch (type) {
            case 0:
                return ChatManager.getInstance().getContext().getString(R.string.im_member_arraivel_shop);
            case 1:
                return ChatManager.getInstance().getContext().getString(R.string.im_offer_help_to_member_tip);
            default:
                return msgContent;
        }
    }
}
