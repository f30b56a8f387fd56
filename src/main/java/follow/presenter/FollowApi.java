/*
 * Builds follow-service requests on BaseRequest. Each method packs its arguments into a string
 * map. It hands that map and a fixed endpoint under BASE_URL to the inherited delete or get
 * helper, which reports through the given HttpCallback.
 */
package follow.presenter;

import request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

import net.ApiClient;

public class FollowApi extends BaseRequest {
    public static final String BASE_URL = "https://dynamic.example";

    public static final String FOLLOW_URL = BASE_URL + "/app/v1/users/follow";
    public static final String FOLLOW_MASTER_LIST_URL = BASE_URL + "/app/v1/users/followMasterLists";

    /**
     * 取消关注
     */
    public void unfollow(String uid, String follow_id, ApiClient.HttpCallback httpCallback) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("follow_id", follow_id);
        // Unfollow is sent as an HTTP DELETE to the same follow endpoint, with uid and follow_id
        // as parameters.
        delete(FOLLOW_URL, params, httpCallback);
    }

    /**
     * 查询关注接口
     */
    public void loadFollowMasterList(String uid, ApiClient.HttpCallback httpCallback) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        // The same uid is sent as both uid and to_uid, so requester and target are one user.
        params.put("to_uid", uid);
        get(FOLLOW_MASTER_LIST_URL, params, httpCallback);
    }
}
