/*
 * Builds query maps for three push-service endpoints and passes them, with the caller's callback,
 * to BaseRequest.get.
 */
package pushreg;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import request.BaseRequest;

import pushconfig.PushConstants;

import net.ResponseCallback;

public class PushRequest extends BaseRequest {

    public void requestTaskChannel(String token, String taskCode, int channel , ResponseCallback callback) {
        Map<String,String> params = new HashMap<>();
        params.put("deviceToken", token);
        params.put("taskCode", taskCode);
        // Numbers are sent as decimal strings, for example channel 3 becomes "3".
        params.put("channel", "" + channel);
        // deviceType here is the fixed constant, not a value from the caller.
        params.put("deviceType", PushConstants.DEVICE_TYPE);

        get(PushConstants.TASK_CHANNEL_URL, params , callback);
    }

    public void requestRegister( String token, String customerId, String deviceType,
                                String appName, String proToken, String voipToken, int linkType, ResponseCallback callback) {
        Map<String,String> params = new HashMap<>();
        params.put("deviceToken", token);
        params.put("customerId", customerId);
        params.put("deviceType", deviceType);
        params.put("appName", appName);
        // The proToken, deviceManufacturer (the linkType) and voipToken entries are added only
        // when proToken is non-empty. voipToken can go in as null, because HashMap accepts null
        // values.
        if (!TextUtils.isEmpty(proToken)) {
            params.put("proToken", proToken);
            params.put("deviceManufacturer", "" + linkType);
            params.put("voipToken", voipToken);
        }
        get(PushConstants.REGISTER_URL, params , callback);
    }

    /**
     * The argument named proToken is sent as deviceToken, and linkType is sent as channel.
     * PushRegistry.reportReceiveTask passes its token and channel here.
     */
    public void requestReceive( String taskCode, String proToken, int linkType, ResponseCallback callback) {
        Map<String,String> params = new HashMap<>();
        params.put("taskCode", taskCode);
        params.put("deviceToken", proToken);
        params.put("channel", ""+linkType);
        get( "https://msgcloud.babystore.example/msgcloud/app/target/receive.do", params , callback);
    }

}
