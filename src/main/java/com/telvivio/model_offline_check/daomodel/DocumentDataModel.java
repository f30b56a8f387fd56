/*
 * Keeps, in one object, the user, department and plan for the first check and a parallel set for
 * the replay, plus the counts and times of each download and upload. The first-check and replay
 * fields come in matching pairs (deptDetail with replayDeptDetail, downLoadNum with reDownLoadNum,
 * and so on), and only replaySaveTime has no first-check partner. Every accessor just reads or
 * writes its field.
 */
package com.telvivio.model_offline_check.daomodel;

import com.telvivio.model_offline_check.model.DataModel;
import com.telvivio.model_offline_check.model.StoreInfo;
import com.telvivio.model_offline_check.model.UserInfoModel;

/**
 * The local record of the check: who counts, for which department and plan (first check and replay), and when data was last downloaded and uploaded.
 */
public class DocumentDataModel implements java.io.Serializable {

    /**
     * Null until the record is stored.
     */
    private Long id;
    /**
     * The three object types are declared in the model package. Java serialization of this class
     * throws NotSerializableException if one of these fields holds a value that is not
     * Serializable.
     */
    private UserInfoModel userInfo;
    private StoreInfo deptDetail;
    private DataModel planDetail;
    private StoreInfo replayDeptDetail;
    private DataModel replayPlanDetail;
    /**
     * Counts and times are plain text; nothing here parses them or keeps a time in step with its
     * count.
     */
    private String downLoadNum;
    private String downLoadTime;
    private String upLoadNum;
    private String upLoadTime;
    /**
     * The re- fields repeat the four above for the replay and are set separately, so setting one
     * pair leaves the other untouched.
     */
    private String reDownLoadNum;
    private String reDownLoadTime;
    private String reUpLoadNum;
    private String reUpLoadTime;
    /**
     * Written on its own; there is no first-check save time to compare it with.
     */
    private String replaySaveTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public UserInfoModel getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoModel userInfo) {
        this.userInfo = userInfo;
    }

    public StoreInfo getDeptDetail() {
        return deptDetail;
    }

    public void setDeptDetail(StoreInfo deptDetail) {
        this.deptDetail = deptDetail;
    }

    public DataModel getPlanDetail() {
        return planDetail;
    }

    public void setPlanDetail(DataModel planDetail) {
        this.planDetail = planDetail;
    }

    public StoreInfo getReplayDeptDetail() {
        return replayDeptDetail;
    }

    public void setReplayDeptDetail(StoreInfo replayDeptDetail) {
        this.replayDeptDetail = replayDeptDetail;
    }

    public DataModel getReplayPlanDetail() {
        return replayPlanDetail;
    }

    public void setReplayPlanDetail(DataModel replayPlanDetail) {
        this.replayPlanDetail = replayPlanDetail;
    }

    public String getDownLoadNum() {
        return downLoadNum;
    }

    public void setDownLoadNum(String downLoadNum) {
        this.downLoadNum = downLoadNum;
    }

    public String getDownLoadTime() {
        return downLoadTime;
    }

    public void setDownLoadTime(String downLoadTime) {
        this.downLoadTime = downLoadTime;
    }

    public String getUpLoadNum() {
        return upLoadNum;
    }

    public void setUpLoadNum(String upLoadNum) {
        this.upLoadNum = upLoadNum;
    }

    public String getUpLoadTime() {
        return upLoadTime;
    }

    public void setUpLoadTime(String upLoadTime) {
        this.upLoadTime = upLoadTime;
    }

    public String getReDownLoadNum() {
        return reDownLoadNum;
    }

    public void setReDownLoadNum(String reDownLoadNum) {
        this.reDownLoadNum = reDownLoadNum;
    }

    public String getReDownLoadTime() {
        return reDownLoadTime;
    }

    public void setReDownLoadTime(String reDownLoadTime) {
        this.reDownLoadTime = reDownLoadTime;
    }

    public String getReUpLoadNum() {
        return reUpLoadNum;
    }

    public void setReUpLoadNum(String reUpLoadNum) {
        this.reUpLoadNum = reUpLoadNum;
    }

    public String getReUpLoadTime() {
        return reUpLoadTime;
    }

    public void setReUpLoadTime(String reUpLoadTime) {
        this.reUpLoadTime = reUpLoadTime;
    }

    public String getReplaySaveTime() {
        return replaySaveTime;
    }

    public void setReplaySaveTime(String replaySaveTime) {
        this.replaySaveTime = replaySaveTime;
    }


}
