package app.im.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import app.im.model.BusinessStamp;

/**
 * The last member-list request time of each group, kept together as one JSON array of
 * BusinessStamp (businessKey = group id).
 */
public final class GroupStampUtils {

    private GroupStampUtils() {
    }

    /**
     * The stamp of the group in the stored string; null when the group or the string is missing
     * or unreadable.
     */
    public static BusinessStamp findStamp(String groupId, String json) {
        for (BusinessStamp stamp : parse(json)) {
            if (TextUtils.equals(stamp.getBusinessKey(), groupId)) {
                return stamp;
            }
        }
        return null;
    }

    /**
     * The stored string with the group's stamp set to timeStamp (added when the group had none).
     */
    public static String putStamp(String json, String groupId, String timeStamp) {
        List<BusinessStamp> stamps = parse(json);
        BusinessStamp found = null;
        for (BusinessStamp stamp : stamps) {
            if (TextUtils.equals(stamp.getBusinessKey(), groupId)) {
                found = stamp;
            }
        }
        if (found == null) {
            stamps.add(new BusinessStamp(groupId, timeStamp));
        } else {
            found.setTimeStamp(timeStamp);
        }
        return JSON.toJSONString(stamps);
    }

    private static List<BusinessStamp> parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        try {
            List<BusinessStamp> stamps = JSON.parseArray(json, BusinessStamp.class);
            return stamps == null ? new ArrayList<BusinessStamp>() : stamps;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }
}
