/*
 * Holds one replay task with its counted and stored amounts, flags and two nested lists, and is
 * passed as Parcelable in the form of one Gson JSON string. CopyModel builds deep copies through
 * the same JSON round trip, and equals reuses it: both tasks are copied without their id and their
 * JSON texts are compared, so an edit to any field, including a list entry, makes tasks unequal.
 * hashCode hashes only the goods and location codes, which equal tasks always share.
 */
package com.telvivio.model_offline_check.daomodel;

import java.util.List;
import com.telvivio.model_offline_check.model.BatchGoodsDTO;
import com.telvivio.model_offline_check.model.LocationArchivesListDTO;

/**
 * A replay (复盘) task: a goods at a location to count again, with its batches and the locations it may be moved to.
 */
public class RePlayTaskModel implements java.io.Serializable, android.os.Parcelable {

    private Long id;
    /**
     * Amounts are kept as text and compared in equals as text, so "1" and "1.0" make tasks
     * unequal.
     */
    private String amount;
    private String barCode;
    private String categoryCode;
    private String categoryCode1;
    private String isBatchGood;
    private String goodsCode;
    private String goodsName;
    private String goodsSpec;
    private String locationCode;
    private String locationName;
    private String originalAmount;
    private String storeAmount;
    private String taskState;
    private String stateDescribe;
    private String unitRate;
    /**
     * Flags start false. Gson leaves null fields out of its JSON, and the no-argument constructor
     * sets them false again, so a flag set to null comes back false from CopyModel or a parcel,
     * and equals treats null and false alike.
     */
    private Boolean isMaster = false;
    private Boolean isNewAdd = false;
    private Boolean isNewAddExist = false;
    /**
     * Either list may be null. A null list is left out of the JSON while an empty one is written
     * as [], so equals tells null from empty.
     */
    private List<BatchGoodsDTO> batchGoods;
    private List<LocationArchivesListDTO> locationArchivesList;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getIsBatchGood() {
        return isBatchGood;
    }

    public void setIsBatchGood(String isBatchGood) {
        this.isBatchGood = isBatchGood;
    }

    public String getCategoryCode1() {
        return categoryCode1;
    }

    public void setCategoryCode1(String categoryCode1) {
        this.categoryCode1 = categoryCode1;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsSpec() {
        return goodsSpec;
    }

    public void setGoodsSpec(String goodsSpec) {
        this.goodsSpec = goodsSpec;
    }

    public String getLocationCode() {
        return locationCode;
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getOriginalAmount() {
        return originalAmount;
    }

    public void setOriginalAmount(String originalAmount) {
        this.originalAmount = originalAmount;
    }

    public String getStoreAmount() {
        return storeAmount;
    }

    public void setStoreAmount(String storeAmount) {
        this.storeAmount = storeAmount;
    }

    public String getTaskState() {
        return taskState;
    }

    public void setTaskState(String taskState) {
        this.taskState = taskState;
    }

    public String getStateDescribe() {
        return stateDescribe;
    }

    public void setStateDescribe(String stateDescribe) {
        this.stateDescribe = stateDescribe;
    }

    public String getUnitRate() {
        return unitRate;
    }

    public void setUnitRate(String unitRate) {
        this.unitRate = unitRate;
    }

    public Boolean getIsMaster() {
        return isMaster;
    }

    public void setIsMaster(Boolean isMaster) {
        this.isMaster = isMaster;
    }

    public Boolean getIsNewAdd() {
        return isNewAdd;
    }

    public void setIsNewAdd(Boolean isNewAdd) {
        this.isNewAdd = isNewAdd;
    }

    public Boolean getIsNewAddExist() {
        return isNewAddExist;
    }

    public void setIsNewAddExist(Boolean isNewAddExist) {
        this.isNewAddExist = isNewAddExist;
    }

    public List<BatchGoodsDTO> getBatchGoods() {
        return batchGoods;
    }

    public void setBatchGoods(List<BatchGoodsDTO> batchGoods) {
        this.batchGoods = batchGoods;
    }

    public List<LocationArchivesListDTO> getLocationArchivesList() {
        return locationArchivesList;
    }

    public void setLocationArchivesList(List<LocationArchivesListDTO> locationArchivesList) {
        this.locationArchivesList = locationArchivesList;
    }

    /**
     * A copy of the given task; the lists are copied too, so editing the task leaves the copy as
     * it was. keepId keeps the row id (a snapshot of the same row), else the copy is a new row.
     */
    public RePlayTaskModel CopyModel(RePlayTaskModel from, boolean keepId) {
        // A fresh Gson is made on each call, and the receiver is never read, so any instance can
        // copy any other.
        com.google.gson.Gson gson = new com.google.gson.Gson();
        RePlayTaskModel copy = gson.fromJson(gson.toJson(from), RePlayTaskModel.class);
        // The id is dropped after the round trip, so a task with id 42 copies with id null.
        if (!keepId) {
            copy.setId(null);
        }
        return copy;
    }

    /** Same content (the row id aside): used to tell whether a task was edited. */
    @Override
    public boolean equals(Object o) {
        // instanceof also turns null away, so equals(null) is false.
        if (!(o instanceof RePlayTaskModel)) {
            return false;
        }
        com.google.gson.Gson gson = new com.google.gson.Gson();
        // Both sides lose their id first, so tasks 5 and 9 with the same content are equal. Both
        // copies are of this class, so Gson writes fields in the same order and equal content
        // gives equal text.
        RePlayTaskModel a = CopyModel(this, false);
        RePlayTaskModel b = CopyModel((RePlayTaskModel) o, false);
        return gson.toJson(a).equals(gson.toJson(b));
    }

    @Override
    public int hashCode() {
        // Uses only goodsCode and locationCode, which are both inside the JSON that equals
        // compares, so equal tasks hash alike. Edited copies of one task share a hash yet stay
        // unequal.
        return java.util.Objects.hash(goodsCode, locationCode);
    }

    /** Passed between screens as its JSON text. */
    public static final Creator<RePlayTaskModel> CREATOR = new Creator<RePlayTaskModel>() {
        @Override
        public RePlayTaskModel createFromParcel(android.os.Parcel in) {
            // Reads back the one string that writeToParcel wrote, so both sides must keep to this
            // single-string layout.
            return new com.google.gson.Gson().fromJson(in.readString(), RePlayTaskModel.class);
        }

        @Override
        public RePlayTaskModel[] newArray(int size) {
            return new RePlayTaskModel[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors travel in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // The id is written too, since the whole object goes out as JSON, lists and all.
        dest.writeString(new com.google.gson.Gson().toJson(this));
    }
}
