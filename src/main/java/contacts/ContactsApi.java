/*
 * Issues contact-related requests through the inherited post method. Each call turns its request
 * data into a JSON string with fastjson, puts it under one named form field, and posts it to a
 * fixed URL from ApiUrls.KtalkUrls, passing the typed callback straight to post.
 */
package contacts;

import androidx.collection.ArrayMap;

import app.chat.ChatSdk;

import app.config.ApiUrls;

import com.alibaba.fastjson.JSON;
import com.quarinex.kidim.bi.connmap.module.KWIMContactsGroupResponse;
import com.quarinex.kidim.bi.connmap.module.KWIMOwnerParentingAdviserResponse;
import com.quarinex.kidim.bi.connmap.module.KWIMtDepartmentDetailResponse;
import com.quarinex.kidim.bi.connmap.module.KWIMtDepartmentsResponse;

import app.model.GeoUserRequest;
import app.model.NearbyRequest;
import app.model.ResultEnvelope;

import java.util.HashMap;
import java.util.Map;

import net.ApiClient;

import chat.api2.InterceptFilter;

public class ContactsApi extends InterceptFilter {

    public void queryContactsGroup(NearbyRequest request, ApiClient.HttpCallback<KWIMContactsGroupResponse> cb) {
        Map<String, String> map = new HashMap<>();
        map.put("queryContactsGroupRequestVo", JSON.toJSONString(request));
        post(ApiUrls.KtalkUrls.QUERY_CONTACTS_GROUP_URL, map, cb);
    }

    public void queryServices(GeoUserRequest request, ApiClient.HttpCallback<ResultEnvelope> cb) {
        Map<String, String> map = new HashMap<>();
        map.put("queryServiceRequestVo", JSON.toJSONString(request));
        post(ApiUrls.KtalkUrls.SERVICE_LIST_URL, map, cb);
    }

    /**
     * Sends no parameters: null is passed where the other calls pass a map.
     */
    public void queryDepartments(ApiClient.HttpCallback<KWIMtDepartmentsResponse> callback){
        post(ApiUrls.KtalkUrls.DEPARTMENTS_LIST_URL,null,callback);
    }


    public void queryDepartmentDetail(String departmentsCode, ApiClient.HttpCallback<KWIMtDepartmentDetailResponse> callback){

        // The detail query builds its JSON from a map rather than a bean, sending start as "1" and
        // limit as "10000", both as strings rather than numbers.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("departmentsCode", departmentsCode);
        map.put("start", Integer.toString(1));
        map.put("limit", Integer.toString(10000));

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("queryExpertRequestVo", JSON.toJSONString(map));
        post(ApiUrls.KtalkUrls.EXPERT_LIST_URL,paramMap,callback);
    }


    public void queryParentingAdviser(ApiClient.HttpCallback<KWIMOwnerParentingAdviserResponse> callback){
        ArrayMap<String, String> map = new ArrayMap<>();
        // The user id is read from the ChatSdk singleton at call time, so the request carries
        // whatever id it holds then; the JSON goes under queryServiceRequestVo, the same key
        // queryServices uses.
        map.put("userId", ChatSdk.getInstance().getUserId());
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("queryServiceRequestVo", JSON.toJSONString(map));
        post(ApiUrls.KtalkUrls.OWNER_PARENTING_ADVISER_URL,paramMap,callback);

    }

}
