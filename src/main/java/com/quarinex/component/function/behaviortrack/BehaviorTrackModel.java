/*
 * Carries one tracked action, with an optional limit id and name, between Android components as a
 * Parcelable. writeToParcel writes the three strings, and the Parcel constructor, reached through
 * CREATOR, reads them back in the same order.
 */
package com.quarinex.component.function.behaviortrack;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One user behaviour to track: the action ("登录", "登出", "打开" ...) and, for a menu entry, its
 * limit id and name. It travels with a route as the "behavior_track_model" extra.
 */
public class BehaviorTrackModel implements Parcelable {

    private String action;
    private String limitId;
    private String name;

    public BehaviorTrackModel(String action, String limitId, String name) {
        this.action = action;
        this.limitId = limitId;
        this.name = name;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one order without
     * the other would put values into the wrong fields.
     */
    protected BehaviorTrackModel(Parcel in) {
        action = in.readString();
        limitId = in.readString();
        name = in.readString();
    }

    public String getAction() {
        return action;
    }

    public String getLimitId() {
        return limitId;
    }

    public String getName() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(action);
        dest.writeString(limitId);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcelable framework looks up this static field by name to rebuild instances and arrays
     * of them.
     */
    public static final Creator<BehaviorTrackModel> CREATOR = new Creator<BehaviorTrackModel>() {
        @Override
        public BehaviorTrackModel createFromParcel(Parcel in) {
            return new BehaviorTrackModel(in);
        }

        @Override
        public BehaviorTrackModel[] newArray(int size) {
            return new BehaviorTrackModel[size];
        }
    };

    @Override
    public String toString() {
        // A null limit id or name is left out rather than printed, so action "A" with a null limit
        // id and name "B" gives "A B".
        return action + (limitId != null ? " " + limitId : "") + (name != null ? " " + name : "");
    }
}
