// Stand-in for the retail backend's store tree (retailApp-web/store/*): the cities, districts and
// stores the signed-in account may act for.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Table "authStores": one row a store (cityCode, cityName, districtCode, districtName, storeCode,
 * storeName), in the order added; no rows unless a run adds some. getAuthStores.do answers them as
 * a tree of cities, their districts, their stores.
 */
public final class StoreChoice {

    private StoreChoice() {
    }

    static void register() {
        Backend.on("/retailApp-web/store/getAuthStores.do", call -> {
            List<JSONObject> rows = Backend.table("authStores");
            Map<String, JSONObject> cities = new LinkedHashMap<>();
            Map<String, JSONObject> districts = new LinkedHashMap<>();
            synchronized (rows) {
                for (JSONObject row : new ArrayList<>(rows)) {
                    JSONObject city = cities.computeIfAbsent(row.getString("cityCode"), code -> new JSONObject()
                            .fluentPut("cityCode", code).fluentPut("cityName", row.getString("cityName"))
                            .fluentPut("districtList", new JSONArray()));
                    String districtKey = row.getString("cityCode") + "/" + row.getString("districtCode");
                    JSONObject district = districts.computeIfAbsent(districtKey, key -> {
                        JSONObject created = new JSONObject().fluentPut("districtCode", row.getString("districtCode"))
                                .fluentPut("districtName", row.getString("districtName")).fluentPut("storeList", new JSONArray());
                        city.getJSONArray("districtList").add(created);
                        return created;
                    });
                    district.getJSONArray("storeList").add(new JSONObject().fluentPut("storeCode", row.getString("storeCode"))
                            .fluentPut("storeName", row.getString("storeName")));
                }
            }
            JSONArray result = new JSONArray();
            result.addAll(cities.values());
            return new JSONObject().fluentPut("code", "1001").fluentPut("message", "成功")
                    .fluentPut("content", new JSONObject().fluentPut("result", result));
        });
    }
}
