/*
 * Checks report items for required fields and returns the first problem it finds as a message, or
 * null when it finds none. The assert methods run the checks only when their flag is true, and
 * turn a message into an IllegalArgumentException that carries the item as JSON. checkTrackItem
 * chooses which fields to check from the item's log type.
 */
package report;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.quarinex.statistics.bean.ReportPointItem;

import exposure.ExposeReportItem;
import logging.Logger;

/**
 * 上报参数校验工具类
 */
public class ReportPointValidator {

    public static String checkCommonFields(ReportPointItem pointItem) {
        // Fields are checked in this order, and the first empty one (null or zero length) decides
        // the message.
        if (TextUtils.isEmpty(pointItem.getFronttime())) return "fronttime is empty";
        if (TextUtils.isEmpty(pointItem.getPlatformid())) return "platformid is empty";
        if (TextUtils.isEmpty(pointItem.getAppid())) return "appid is empty";
        if (TextUtils.isEmpty(pointItem.getGuid())) return "guid is empty";
        if (TextUtils.isEmpty(pointItem.getPlatform())) return "platform is empty";
        return null;
    }

    /**
     * When enabled is false nothing is checked, so this method cannot throw.
     */
    public static void assertValidExpose(boolean enabled, ExposeReportItem row) {
        if (enabled) {
            String result = checkExposeFields(row);
            if (!TextUtils.isEmpty(result)) {
                // The row's JSON is appended so the failing input can be read from the exception
                // text.
                throw new IllegalArgumentException(result + " :曝光 data source is" + JSON.toJSONString(row));
            }
        }
    }

    public static String checkExposeFields(ExposeReportItem row) {
        if (TextUtils.isEmpty(row.getLogtype())) return "logtype is empty";
        if (TextUtils.isEmpty(row.getFronttime())) return "fronttime is empty";
        if (TextUtils.isEmpty(row.getGuid())) return "guid is empty";
        if (TextUtils.isEmpty(row.getPlatformid())) return "platformid is empty";
        if (TextUtils.isEmpty(row.getAppid())) return "appid is empty";
        if (TextUtils.isEmpty(row.getPlatform())) return "platform is empty";
        if (TextUtils.isEmpty(row.getBiztype())) return "biztype is empty";
        if (TextUtils.isEmpty(row.getPagelevelid())) return "pagelevelid is empty";
        if (TextUtils.isEmpty(row.getViewid())) return "viewid is empty";
        if (TextUtils.isEmpty(row.getClickid())) return "clickid is empty";
        // The data payload is checked last, after all ten identifier fields.
        if (TextUtils.isEmpty(row.getData())) return "expose data is empty";
        return null;
    }

    public static String checkExtraFields(ReportPointItem pointItem) {
        // Returns null, so an item of type 10000 passes once its common fields are present.
        return null;
    }

    public static String checkClickFields(ReportPointItem pointItem) {
        if (TextUtils.isEmpty(pointItem.getClickid())) return "clickid is empty";
        return null;
    }

    public static void assertValidTrack(boolean enabled, ReportPointItem checkItem) {
        if (enabled) {
            String result = checkTrackItem(checkItem);
            if (!TextUtils.isEmpty(result)) {
                throw new IllegalArgumentException(result + " :埋点 data source is" + JSON.toJSONString(checkItem));
            }
        }
    }

    public static String checkTrackItem(ReportPointItem checkItem) {
        // A null item yields no message, so assertValidTrack does not throw for it.
        if (checkItem == null) return null;
        Logger.log("");
        if (TextUtils.isEmpty(checkItem.getLogtype())) return "logtype is empty";
        String resultMsg = null;
        // Type 10000 needs the common fields, and type 20000 needs them plus a click id. Any other
        // nonempty type passes with no further checks.
        if ("10000".equals(checkItem.getLogtype())) {
            resultMsg = checkCommonFields(checkItem);
            if (TextUtils.isEmpty(resultMsg)) {
                resultMsg = checkExtraFields(checkItem);
            }
        } else if ("20000".equals(checkItem.getLogtype())) {
            resultMsg = checkCommonFields(checkItem);
            if (TextUtils.isEmpty(resultMsg))
                resultMsg = checkClickFields(checkItem);
        }
        return resultMsg;
    }
}
