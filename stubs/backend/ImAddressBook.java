// Stand-in for the IM address book's follow service: the users a user follows, and unfollowing
// one. What it answers comes from the Backend store.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Answers use the follow service's envelope {code 0, message, data}. Seeded for the demo account
 * (user id "10001"): it follows two service staff and a fan.
 */
public final class ImAddressBook {

    static final String USERS = "/app/v1/users/";

    private ImAddressBook() {
    }

    static void register() {
        seed();
        Backend.on(USERS + "followMasterLists", call -> {
            String uid = call.param("uid");
            List<JSONObject> rows = new ArrayList<>();
            synchronized (Backend.table("imFollows")) {
                for (JSONObject follow : Backend.table("imFollows")) {
                    if (Objects.equals(uid, follow.getString("uid"))) {
                        rows.add(follow.getJSONObject("user"));
                    }
                }
            }
            return answer(0, "ok", rows);
        });
        // DELETE uid & follow_id: 1 when the user did not follow that one
        Backend.on(USERS + "follow", call -> {
            String uid = call.param("uid");
            String followId = call.param("follow_id");
            boolean removed = Backend.table("imFollows").removeIf(f -> Objects.equals(uid, f.getString("uid"))
                    && Objects.equals(followId, f.getJSONObject("user").getString("userId")));
            return removed ? answer(0, "ok", "ok") : answer(1, "not followed", null);
        });
    }

    private static JSONObject answer(int code, String message, Object data) {
        return new JSONObject().fluentPut("code", code).fluentPut("message", message).fluentPut("data", data);
    }

    private static void seed() {
        String[][] users = {{"20001", "李育儿", "1"}, {"20002", "王营养", "2"}, {"40002", "朵朵妈妈", "0"}};
        for (String[] u : users) {
            JSONObject user = new JSONObject().fluentPut("uid", u[0]).fluentPut("userId", u[0]).fluentPut("name", u[1])
                    .fluentPut("nickName", u[1]).fluentPut("avatar", "").fluentPut("userType", Integer.parseInt(u[2]));
            Backend.table("imFollows").add(new JSONObject().fluentPut("uid", "10001").fluentPut("user", user));
        }
    }
}
