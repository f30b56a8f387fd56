/*
 * Reports push tokens and task events to the push service through PushRequest. When the token
 * argument is empty, the token saved in PushPrefs for the link type is used instead. Registration
 * keeps its last arguments in static fields and skips the request when a new call matches all of
 * them.
 */
package pushreg;

import android.content.Context;
import android.text.TextUtils;

import app.push.PushPrefs;

import logging.Logger;

/**
 *
 * 向推送服务上报token。
 */
public class PushRegistry {

    /**
     * These fields hold the values from the last registration that was sent, and registerCustomer
     * compares against them. Because they are public, writing to them from elsewhere changes which
     * calls are skipped.
     */
    public static String deviceToken;
    public static String customerId;
    public static String deviceType;
    public static String appName;
    public static String proToken;
    /**
     * Holds the linkType from the last registration, which is sent as deviceManufacturer.
     */
    public static int deviceManufacturer;
    public static String voipToken;


    /**
     * 上报推送任务的接收渠道，token为空时取本地保存的token
     * */
    public static void reportTaskChannel(Context context, String taskCode, String deviceToken, int channel, int linkType) {

        if (TextUtils.isEmpty(deviceToken)) {
            deviceToken = PushPrefs.getThirdToken(context, linkType);
        }

        new PushRequest().requestTaskChannel(deviceToken, taskCode, channel, null);
    }

    /**
     * 注册推送token，参数与上次相同时不重复上报
     * */
    public static void registerCustomer(Context context,String customerId, String deviceToken, String deviceType,
                                  String appName, String proToken, String voipToken,int linkType) {

        // Only proToken falls back to the stored token, and this happens before the comparison, so
        // the fallback value is the one compared and saved.
        if (TextUtils.isEmpty(proToken)) {
            proToken = PushPrefs.getThirdToken(context, linkType);
        }

        // TextUtils.equals treats two nulls as equal. A first call with all strings null and
        // linkType 0 therefore matches the initial static state and is skipped.
        boolean allEqual = true;
        allEqual = allEqual && TextUtils.equals(PushRegistry.customerId ,customerId);
        allEqual = allEqual && TextUtils.equals(PushRegistry.deviceToken ,deviceToken);
        allEqual = allEqual && TextUtils.equals(PushRegistry.deviceType ,deviceType);
        allEqual = allEqual && TextUtils.equals(PushRegistry.appName ,appName);
        allEqual = allEqual && TextUtils.equals(PushRegistry.proToken , proToken);
        allEqual = allEqual && TextUtils.equals(PushRegistry.voipToken , voipToken);
        allEqual = allEqual &&   PushRegistry.deviceManufacturer == linkType ;


        if (allEqual) {
            Logger.log("ppppppppppppppppcall:重复上报，忽略！");
            return;
        }
        // The fields are saved before the request is sent, so if the request fails, a repeat call
        // with the same values is still skipped.
        PushRegistry.customerId = customerId;
        PushRegistry.deviceToken = deviceToken;
        PushRegistry.deviceType = deviceType;
        PushRegistry.appName = appName;
        PushRegistry.proToken = proToken;
        PushRegistry.deviceManufacturer = linkType;
        PushRegistry.voipToken = voipToken;

        new PushRequest().requestRegister(deviceToken, customerId, deviceType, appName, proToken, voipToken, linkType,null);
    }




    /**
     * 上报推送任务已接收，token为空时取本地保存的token
     * */
    public static void reportReceiveTask(Context context, String taskCode, String deviceToken, int channel, int linkType) {

        // The token falls back to the saved token in the same way as in reportTaskChannel.
        if (TextUtils.isEmpty(deviceToken)) {
            deviceToken = PushPrefs.getThirdToken(context,linkType);
        }

        new PushRequest().requestReceive(taskCode, deviceToken, channel, null);
    }


}
