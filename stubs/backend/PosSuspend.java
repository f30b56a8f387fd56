// Stand-in for the POS endpoints that suspend a bill (挂单) and take one up again (调单).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * A suspended bill is a cart of PosSale's "posSaleCarts" (entityid, posid, uid, lines) that holds
 * goods and was marked with suspendTime and source (0 suspended on the sale screen, 1 on the
 * return screen). Opening the cart again (path_init_cashier) takes it up, which drops the mark.
 * A cart without goods answers "2008".
 */
public final class PosSuspend {

    private PosSuspend() {
    }

    static void register() {
        Backend.on(Pos.API + "renter_entity", call -> suspend(call, 0));
        Backend.on(Pos.API + "query_renter_entity", call -> suspend(call, 1));
        Backend.on(Pos.API + "suspend_list", PosSuspend::list);
        Backend.on(Pos.API + "query_diao_dan", PosSuspend::list);
        Backend.on(Pos.API + "shop_cart_url", call -> {
            JSONObject cart = cart(call);
            return new JSONObject().fluentPut("code", "0").fluentPut("data", PosSale.view(cart));
        });
    }

    private static JSONObject suspend(Backend.Call call, int source) {
        JSONObject cart = cart(call);
        if (cart == null || cart.getJSONArray("lines").isEmpty()) {
            return new JSONObject().fluentPut("code", "2008").fluentPut("message", "没有可挂单的数据");
        }
        synchronized (cart) {
            cart.put("source", source);
            cart.put("cellphone", call.param("cellphone"));
            cart.put("suspendTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        }
        return new JSONObject().fluentPut("code", "0").fluentPut("message", "成功");
    }

    /** The bills suspended at the store and POS that still hold goods. */
    private static JSONObject list(Backend.Call call) {
        JSONArray suspended = new JSONArray();
        List<JSONObject> carts = Backend.table("posSaleCarts");
        synchronized (carts) {
            for (JSONObject c : carts) {
                if (c.getString("entityid").equals(call.param("entityid")) && c.getString("posid").equals(call.param("posid"))
                        && c.getString("suspendTime") != null && !c.getJSONArray("lines").isEmpty()) {
                    suspended.add(new JSONObject().fluentPut("uid", c.getString("uid")).fluentPut("suspendTime", c.getString("suspendTime")));
                }
            }
        }
        return new JSONObject().fluentPut("code", "0").fluentPut("message", "成功")
                .fluentPut("data", new JSONObject().fluentPut("suspendList", suspended));
    }

    private static JSONObject cart(Backend.Call call) {
        return Backend.find("posSaleCarts", c -> c.getString("entityid").equals(call.param("entityid"))
                && c.getString("posid").equals(call.param("posid")) && c.getString("uid").equals(call.param("uid")));
    }
}
