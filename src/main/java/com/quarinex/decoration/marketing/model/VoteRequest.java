/*
 * Collects one vote as a serializable bean: texts, covers, participation limits, three time
 * fields, rewards and their grant window, options, rule groups and an extend block, each with a
 * plain getter and setter. The four lists and the VoteExtend are created with the object, so a
 * screen can add entries or write extend settings on a brand-new request. The ints and longs start
 * at 0, so a field never set goes out as 0. The getters hand back the stored lists and extend
 * themselves.
 */
package com.quarinex.decoration.marketing.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A vote as the vote screens submit it and the marketing service returns it: a draft has a uuid,
 * a published vote a platform_uuid. Times are in seconds.
 */
public class VoteRequest implements Serializable {

    /**
     * 0 until an id is set, so a request built from scratch carries 0 here.
     */
    private long uuid;
    /**
     * Also 0 until set; a long, like uuid.
     */
    private long platform_uuid;
    private String title;
    private String organizer;
    private String desc;
    /**
     * Starts empty; cover images are added to the list the getter returns.
     */
    private ArrayList<CoverImgBean> cover_img = new ArrayList<>();
    /**
     * Plain int with no range check here; 0 until set.
     */
    private int display;
    /**
     * limit_chance_type, limit_chance_num and limit_user_num are plain ints that default to 0;
     * this class does not check them against each other.
     */
    private int limit_chance_type;
    private int limit_chance_num;
    private int limit_user_num;
    /**
     * start_time, end_time and submit_end_time are longs that default to 0; no order between them
     * is enforced here.
     */
    private long start_time;
    private long end_time;
    private long submit_end_time;
    /**
     * extra_chance and send_coupon_flag are ints left at 0 until set.
     */
    private int extra_chance;
    private int send_coupon_flag;
    /**
     * Starts empty; prizes are added to the list the getter returns.
     */
    private ArrayList<PrizeInfo> rewards = new ArrayList<>();
    /**
     * An int kind that defaults to 0.
     */
    private int grant_reward_type;
    /**
     * The grant window is held apart from start_time and end_time, with the same unit, and
     * defaults to 0.
     */
    private long grant_start_time;
    private long grant_end_time;
    /**
     * Starts empty, so a new vote has no options until some are added.
     */
    private ArrayList<OptionInfo> options = new ArrayList<>();
    /**
     * user_sign_flag and verify_flag are ints that default to 0 until set.
     */
    private int user_sign_flag;
    private int verify_flag;
    /**
     * Reuses AddRuleInfo's SingleRuleInfo entries for the vote's rule groups; starts empty.
     */
    private ArrayList<AddRuleInfo.SingleRuleInfo> config_group = new ArrayList<>();
    /**
     * Created with the request so getExtend() is never null on a new object, and the extend lists
     * inside it can be filled straight away.
     */
    private VoteExtend extend = new VoteExtend();

    public long getUuid() {
        return uuid;
    }

    public void setUuid(long uuid) {
        this.uuid = uuid;
    }

    public long getPlatform_uuid() {
        return platform_uuid;
    }

    public void setPlatform_uuid(long platform_uuid) {
        this.platform_uuid = platform_uuid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOrganizer() {
        return organizer;
    }

    public void setOrganizer(String organizer) {
        this.organizer = organizer;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Returns the stored list itself, not a copy, so changes to it change this request.
     */
    public ArrayList<CoverImgBean> getCover_img() {
        return cover_img;
    }

    public void setCover_img(ArrayList<CoverImgBean> cover_img) {
        this.cover_img = cover_img;
    }

    public int getDisplay() {
        return display;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    public int getLimit_chance_type() {
        return limit_chance_type;
    }

    public void setLimit_chance_type(int limit_chance_type) {
        this.limit_chance_type = limit_chance_type;
    }

    public int getLimit_chance_num() {
        return limit_chance_num;
    }

    public void setLimit_chance_num(int limit_chance_num) {
        this.limit_chance_num = limit_chance_num;
    }

    public int getLimit_user_num() {
        return limit_user_num;
    }

    public void setLimit_user_num(int limit_user_num) {
        this.limit_user_num = limit_user_num;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public long getSubmit_end_time() {
        return submit_end_time;
    }

    public void setSubmit_end_time(long submit_end_time) {
        this.submit_end_time = submit_end_time;
    }

    public int getExtra_chance() {
        return extra_chance;
    }

    public void setExtra_chance(int extra_chance) {
        this.extra_chance = extra_chance;
    }

    public int getSend_coupon_flag() {
        return send_coupon_flag;
    }

    public void setSend_coupon_flag(int send_coupon_flag) {
        this.send_coupon_flag = send_coupon_flag;
    }

    public ArrayList<PrizeInfo> getRewards() {
        return rewards;
    }

    public void setRewards(ArrayList<PrizeInfo> rewards) {
        this.rewards = rewards;
    }

    public int getGrant_reward_type() {
        return grant_reward_type;
    }

    public void setGrant_reward_type(int grant_reward_type) {
        this.grant_reward_type = grant_reward_type;
    }

    public long getGrant_start_time() {
        return grant_start_time;
    }

    public void setGrant_start_time(long grant_start_time) {
        this.grant_start_time = grant_start_time;
    }

    public long getGrant_end_time() {
        return grant_end_time;
    }

    public void setGrant_end_time(long grant_end_time) {
        this.grant_end_time = grant_end_time;
    }

    public ArrayList<OptionInfo> getOptions() {
        return options;
    }

    public void setOptions(ArrayList<OptionInfo> options) {
        this.options = options;
    }

    public int getUser_sign_flag() {
        return user_sign_flag;
    }

    public void setUser_sign_flag(int user_sign_flag) {
        this.user_sign_flag = user_sign_flag;
    }

    public int getVerify_flag() {
        return verify_flag;
    }

    public void setVerify_flag(int verify_flag) {
        this.verify_flag = verify_flag;
    }

    public ArrayList<AddRuleInfo.SingleRuleInfo> getConfig_group() {
        return config_group;
    }

    public void setConfig_group(ArrayList<AddRuleInfo.SingleRuleInfo> config_group) {
        this.config_group = config_group;
    }

    /**
     * Returns the stored extend itself; writes into it change this request.
     */
    public VoteExtend getExtend() {
        return extend;
    }

    /**
     * Replaces the whole block; passing null makes later getExtend() calls return null.
     */
    public void setExtend(VoteExtend extend) {
        this.extend = extend;
    }
}
