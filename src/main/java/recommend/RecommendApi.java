/*
 * Posts recommendation requests for several app pages to one recommendation service; each public
 * method names the endpoint segment to use. Most requests go through requestRecommend, whose
 * parameters come from buildParams using the logged-in account and the app proxy. fetchPaidPage
 * instead uses requestRecommendWithUid, which sends only the uid and a fixed store. Results reach
 * the caller's HttpCallback through BaseRequest.post.
 */
package recommend;

import android.text.TextUtils;

import com.quarinex.component.function.net.KidException;

import com.quarinex.shell.AppContext;
import gg.AppProxy;
import core.AuthAccount;
import request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

import net.ApiClient;

public class RecommendApi extends BaseRequest {

    //购物车非空
    public void fetchShoppingNonEmpty(int pageNum, int pageSize, String clcodes, String skuids, ApiClient.HttpCallback callback) {
        // A store id of -1 makes buildParams leave storeid out.
        requestRecommend("RmdInShoppingNonEmpty", pageNum, pageSize, -1, callback);
    }

    //购物车空
    public void fetchShoppingEmpty(int pageNum, int pageSize, String clcode, ApiClient.HttpCallback callback) {
        requestRecommend("RmdInShopingEmpty", pageNum, pageSize, -1, callback);
    }

    public void fetchHomePage(int pageNum, int pageSize, String clcode, ApiClient.HttpCallback callback) {
        requestRecommend("RmdInHomePage", pageNum, pageSize, -1, callback);
    }

    public void fetchOrderListEmpty(int pageNum, int pageSize, ApiClient.HttpCallback callback) {
        requestRecommend("RmdInOrderListEmpty", pageNum, pageSize, -1, callback);
    }

    public void fetchPaidPage(int pageNum, int pageSize, ApiClient.HttpCallback callback) {
        requestRecommendWithUid("RmdInPaidPage", pageNum, pageSize, callback);
    }

    public void fetchSelfCenter(int pageNum, int pageSize, int storeId, ApiClient.HttpCallback callback) {
        // Positive store ids are sent as they are; for example, storeId 12 sends storeid=12.
        requestRecommend("RmdInSelfCenter", pageNum, pageSize, storeId, callback);
    }

    private void requestRecommend(String urlSegment, int pageNum, int pageSize, int storeId, final ApiClient.HttpCallback handler) {
        // The endpoint is the base service path, a slash, then the segment, for example
        // ".../recommendsvc/RmdInHomePage".
        String url = String.format("%s/%s", "https://recommend.shop.example/recommendsvc", urlSegment);
        Map<String, String> params = buildParams(pageNum, pageSize, storeId);
        post(url, params, handler);
    }

    private void requestRecommendWithUid(String urlSegment, int pageNum, int pageSize, final ApiClient.HttpCallback handler) {
        AppContext instance;
        String uid;
        // Any failure reading the account turns into a KidException, so the request stops before
        // building parameters, unlike buildParams, which continues with nulls.
        try {
            instance = AppContext.getInstance();
            uid = instance.getAuthAccount().getUid();
        } catch (Exception e) {
            throw new KidException("KWInternal instance == null");
        }

        // The store here is always the default, and no skey, guid or visitkey is sent.
        Map<String, String> map = new HashMap<>();
        map.put("version", "v1");
        map.put("busiVersion", "2");
        map.put("storeid", "8000");
        map.put("pagenum", String.valueOf(pageNum));
        map.put("pagesize", String.valueOf(pageSize));
        if (!TextUtils.isEmpty(uid)) {
            map.put("uid", uid);
        }
        map.put("source", "1");
        String url = String.format("%s/%s", "https://recommend.shop.example/recommendsvc", urlSegment);
        post(url, map, handler);
    }



    /**
     * For example, page 1, size 20 and store 0, with no uid, skey, device id or visitkey, gives
     * pagenum 1, pagesize 20, source 1, version v1, busiVersion 2 and the default storeid.
     */
    public Map<String, String> buildParams(int pageNum, int pageSize, int storeId) {
        // 取值失败时保留已取到的值，其余为 null
        String uid = null;
        String skey = null;
        String visitkey = null;
        String deviceId = null;
        try {
            // The account is read before the proxy, so a failure here also leaves guid and
            // visitkey out.
            AuthAccount account = AppContext.getInstance().getAuthAccount();
            uid = account.getUid();
            skey = account.getSkey();
            AppProxy appProxy = AppContext.getInstance().getAppProxy();
            visitkey = appProxy.getVisitkey();
            deviceId = appProxy.getDeviceId();
        } catch (Exception e) {
        }
        Map<String, String> map = new HashMap<>();
        map.put("pagenum", String.valueOf(pageNum));
        map.put("pagesize", String.valueOf(pageSize));
        // uid and skey are sent together, so an account with a uid but no skey sends neither;
        // other missing values are left out rather than sent empty.
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(skey)) {
            map.put("uid", uid);
            map.put("skey", skey);
        }
        map.put("source", "1");
        if (!TextUtils.isEmpty(deviceId)) {
            map.put("guid", deviceId);
        }
        if (!TextUtils.isEmpty(visitkey)) {
            map.put("visitkey", visitkey);
        }
        map.put("version", "v1");
        map.put("busiVersion", "2");
        // 0 取默认门店，负数不传 storeid
        if (storeId == 0) {
            map.put("storeid", "8000");
        } else if (storeId > 0) {
            map.put("storeid", String.valueOf(storeId));
        }
        return map;
    }

}
