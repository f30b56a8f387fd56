// Stand-in for the IM's business servers (ktalk): the contact map (groups near the user, service
// staff, departments and their experts, the user's own consultant), a consultant's fans (with the
// group-building check and the fans filter's document), and the
// orders the customer-service order picker and order list show. What it answers comes from the
// Backend store.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Requests come as forms whose one field holds the request object as JSON
 * (queryContactsGroupRequestVo, queryServiceRequestVo, queryExpertRequestVo, requestVo) or as
 * plain fields (the order calls). Answers use the IM envelope {code 0, msg, content: {result}}.
 * <p>
 * Seeded for the demo account (IM user id "M10001", a consultant): three groups (two of them its own), two service staff and
 * the user's own consultant, two departments with their experts, five fans and three orders.
 */
public final class ImBusiness {

    static final String KTALK = "/ktalk-web/";
    static final String SUPPORT = "/ktalk-support/";

    private ImBusiness() {
    }

    static void register() {
        seed();
        registerContactMap();
        registerFans();
        registerFansGroup();
        registerOrders();
        registerMassSend();
        registerOrderProducts();
        registerAiAssistant();
        registerRobotEvaluation();
    }

    // ---- contact map ----

    private static void registerContactMap() {
        Backend.on(KTALK + "groupChat/queryContactsGroup.do", call -> {
            JSONObject vo = vo(call, "queryContactsGroupRequestVo");
            String type = vo.getString("type");
            String uid = vo.getString("uid");
            List<JSONObject> groups = rows("imGroups", g -> type == null || type.isEmpty() || type.equals(g.getString("type")));
            List<JSONObject> page = new ArrayList<>();
            for (JSONObject g : slice(groups, vo.getIntValue("start"), limit(vo))) {
                String key = g.getString("businessKey");
                page.add(copy(g).fluentPut("inGroupFlag", Backend.find("imGroupMembers",
                        m -> key.equals(m.getString("businessKey")) && Objects.equals(uid, m.getString("uid"))) != null));
            }
            return ok(new JSONObject().fluentPut("count", groups.size()).fluentPut("rows", page));
        });
        // the groups a user owns (identity 1), which a consultant shares with a fan
        Backend.on(KTALK + "groupChat/groupsByOwner.do", call -> {
            String owner = vo(call, "groupsByOwnerRequestVo").getString("fromUserId");
            return ok(rows("imGroups", g -> owner != null && owner.equals(g.getString("ownerUid"))));
        });
        Backend.on(KTALK + "contactMap/getServiceList.do", call -> {
            JSONObject vo = vo(call, "queryServiceRequestVo");
            String userType = vo.getString("userType");
            List<JSONObject> staff = rows("imServiceStaff", s -> userType == null || userType.equals(s.getString("userType")));
            // start is the page number, counted from 1
            int limit = limit(vo);
            int start = Math.max(vo.getIntValue("start") - 1, 0) * limit;
            return ok(new JSONObject().fluentPut("count", staff.size()).fluentPut("rows", slice(staff, start, limit)));
        });
        Backend.on(KTALK + "contactMap/queryOwnerParentingAdviser.do", call -> {
            String userId = vo(call, "queryServiceRequestVo").getString("userId");
            JSONObject owner = Backend.find("imAdviserOwners", o -> Objects.equals(userId, o.getString("ownerUid")));
            if (owner == null) {
                return ok(null);
            }
            return ok(Backend.find("imServiceStaff", s -> owner.getString("adviserUid").equals(s.getString("uid"))));
        });
        Backend.on(KTALK + "contactMap/getDepartmentsList.do", call ->
                ok(new JSONObject().fluentPut("rows", rows("imDepartments", d -> true))));
        Backend.on(KTALK + "contactMap/getExpertList.do", call -> {
            JSONObject vo = vo(call, "queryExpertRequestVo");
            String code = vo.getString("departmentsCode");
            List<JSONObject> experts = rows("imExperts", e -> Objects.equals(code, e.getString("departmentsCode")));
            int limit = limit(vo);
            int start = Math.max(vo.getIntValue("start") - 1, 0) * limit;
            return ok(new JSONObject().fluentPut("count", experts.size()).fluentPut("rows", slice(experts, start, limit)));
        });
    }

    // ---- consultant fans ----

    private static void registerFans() {
        Backend.on(SUPPORT + "consultant/getFansInfo.do", call -> {
            JSONObject vo = vo(call, "requestVo");
            String uid = vo.getString("uid");
            Map<String, Object> filters = vo.getJSONObject("filterparam") == null ? null : vo.getJSONObject("filterparam");
            List<JSONObject> fans = rows("imFans", f -> Objects.equals(uid, f.getString("consultantUid")) && matches(f, filters));
            List<JSONObject> page = new ArrayList<>();
            for (JSONObject f : slice(fans, vo.getIntValue("start"), limit(vo))) {
                page.add(copy(f));
            }
            return ok(new JSONObject().fluentPut("count", fans.size()).fluentPut("rows", page));
        });
        Backend.on(SUPPORT + "consultant/checkNewFans.do", call -> {
            JSONObject vo = vo(call, "requestVo");
            String uid = vo.getString("uid");
            long since = vo.getLongValue("since");
            boolean hasNew = Backend.find("imFans", f -> Objects.equals(uid, f.getString("consultantUid"))
                    && f.getLongValue("followTime") > since) != null;
            return ok(new JSONObject().fluentPut("checkResult", hasNew));
        });
    }

    /**
     * The fans page's group building: whether the user may build a group from its fans (a
     * consultant with fans may), building one of picked fans, and the fans filter's document, one condition a kept fan field with the values
     * its fans have.
     */
    private static void registerFansGroup() {
        Backend.on("/apprange-web/appGrayManger/checkUserToGray.do", call -> {
            String uid = vo(call, "appGrayRequestVo").getString("fromUserId");
            boolean consultant = Backend.find("imFans", f -> Objects.equals(uid, f.getString("consultantUid"))) != null;
            return ok(new JSONObject().fluentPut("success", consultant).fluentPut("msg", consultant ? "" : "您暂无建群权限"));
        });
        // a group of the consultant with fans it picked (the fans screen's 建群): its business key
        Backend.on(KTALK + "groupChat/createGroup.do", call -> {
            JSONObject vo = vo(call, "createGroupRequestVo");
            String owner = vo.getString("fromUserId");
            JSONArray picked = vo.getJSONArray("memberList");
            if (picked == null || picked.isEmpty()) {
                return fail("no members picked");
            }
            List<String> members = new ArrayList<>();
            for (int i = 0; i < picked.size(); i++) {
                String uid = picked.getJSONObject(i).getString("uid");
                if (Backend.find("imFans", f -> Objects.equals(owner, f.getString("consultantUid")) && Objects.equals(uid, f.getString("fansUid"))) == null) {
                    return fail(uid + " is not a fan of " + owner);
                }
                members.add(uid);
            }
            members.add(owner);
            String key = "G" + (1001 + Backend.table("imGroups").size());
            Backend.table("imGroups").add(new JSONObject().fluentPut("businessKey", key).fluentPut("groupName", "粉丝群" + key)
                    .fluentPut("ownerUid", owner).fluentPut("type", "1").fluentPut("numberCount", members.size())
                    .fluentPut("maxNumber", 200).fluentPut("groupRemark", "").fluentPut("groupAvatar", ""));
            for (String uid : members) {
                Backend.table("imGroupMembers").add(new JSONObject().fluentPut("businessKey", key).fluentPut("uid", uid));
            }
            return ok(key);
        });
        Backend.on("/publish/97/consultantfansfilterconfig.json", call -> {
            JSONArray options = new JSONArray();
            List<String> stages = new ArrayList<>();
            for (JSONObject f : rows("imFans", f -> true)) {
                if (!stages.contains(f.getString("babyStage"))) {
                    stages.add(f.getString("babyStage"));
                    options.add(new JSONObject().fluentPut("optionId", f.getString("babyStage")).fluentPut("optionTitle", f.getString("babyStage")));
                }
            }
            JSONObject stage = new JSONObject().fluentPut("conditionId", "babyStage").fluentPut("conditionTitle", "宝宝阶段")
                    .fluentPut("multipleChoice", true).fluentPut("optionList", options);
            return new JSONObject().fluentPut("data", new JSONObject().fluentPut("rows", new JSONArray().fluentAdd(stage)));
        });
    }

    /** A fan matches when, for every filter key, its value is one of the "，"-joined values. */
    private static boolean matches(JSONObject fan, Map<String, Object> filters) {
        if (filters == null) {
            return true;
        }
        for (Map.Entry<String, Object> filter : filters.entrySet()) {
            String value = fan.getString(filter.getKey());
            boolean any = false;
            for (String wanted : String.valueOf(filter.getValue()).split("，")) {
                any |= wanted.equals(value);
            }
            if (!any) {
                return false;
            }
        }
        return true;
    }

    // ---- orders ----

    private static void registerOrders() {
        // the customer-service order picker: orders with their items, pages counted from 0
        Backend.on(KTALK + "gravity/selectBusinessOrderList.do", call -> {
            String uid = call.param("uid");
            int pageSize = intParam(call, "pageSize", 10);
            int page = intParam(call, "pageIndex", 0);
            List<JSONObject> orders = rows("imOrders", o -> Objects.equals(uid, o.getString("uid")));
            return ok(new JSONObject().fluentPut("orderList", slice(orders, page * pageSize, pageSize)));
        });
        Backend.on(KTALK + "gravity/reportOrderListAction.do", call -> {
            Backend.table("imOrderActions").add(new JSONObject().fluentPut("uid", call.param("uid"))
                    .fluentPut("businessKey", call.param("businessKey")).fluentPut("action", call.param("action"))
                    .fluentPut("msgId", call.param("msgId")).fluentPut("time", System.currentTimeMillis()));
            return ok(null);
        });
        // the order list screen: one row an order, pages counted from 1
        Backend.on(SUPPORT + "gravity/queryOrderList.do", call -> {
            String uid = call.param("uid");
            int pageSize = intParam(call, "pageSize", 10);
            int page = Math.max(intParam(call, "pageIndex", 1) - 1, 0);
            JSONArray result = new JSONArray();
            for (JSONObject o : slice(rows("imOrders", x -> Objects.equals(uid, x.getString("uid"))), page * pageSize, pageSize)) {
                JSONArray trades = o.getJSONArray("tradelist");
                result.add(new JSONObject().fluentPut("dealCode", o.getString("dealcode"))
                        .fluentPut("dealGenTime", o.getString("gentime")).fluentPut("dealState", o.getString("stateString"))
                        .fluentPut("dealTotalFee", o.getString("payment"))
                        .fluentPut("onePic", trades == null || trades.isEmpty() ? "" : trades.getJSONObject(0).getString("logo")));
            }
            return ok(result);
        });
    }

    // ---- the products of one order (the product picker) ----

    private static void registerOrderProducts() {
        Backend.on("/apprange-web/app/getProListByOrderId.do", call -> {
            JSONObject vo = vo(call, "requestVo");
            if (vo.getString("uid") == null || vo.getString("uid").isEmpty()) {
                return new JSONObject().fluentPut("code", 1024).fluentPut("msg", "请先登录");
            }
            JSONObject order = Backend.find("imOrders", o -> Objects.equals(vo.getString("orderId"), o.getString("dealcode"))
                    && Objects.equals(vo.getString("uid"), o.getString("uid")));
            JSONArray rows = new JSONArray();
            JSONArray trades = order == null ? null : order.getJSONArray("tradelist");
            for (int i = 0; trades != null && i < trades.size(); i++) {
                JSONObject t = trades.getJSONObject(i);
                rows.add(new JSONObject().fluentPut("title", t.getString("title")).fluentPut("soldPrice", t.getString("price"))
                        .fluentPut("logo", t.getString("logo")).fluentPut("skuId", t.getString("skuid")));
            }
            return ok(new JSONObject().fluentPut("rows", rows));
        });
    }

    // ---- mass send ----

    /** How many mass sends a user may make a day. */
    static final int MASS_SENDS_A_DAY = 3;

    private static void registerMassSend() {
        Backend.on(KTALK + "groupSend/getGroupSendNum.do", call ->
                ok(quota(vo(call, "groupSendNumRequestVo").getString("fromUserId"))));
        // one message to every target user; refused once the day's quota is used up
        Backend.on(KTALK + "token/groupSendMsg.do", call -> {
            JSONObject vo = vo(call, "groupSendRequestVo");
            String from = vo.getString("fromUserId");
            JSONArray targets = vo.getJSONArray("targetIdList");
            if (targets == null || targets.isEmpty()) {
                return fail("请选择群发对象");
            }
            if (quota(from).getIntValue("restSendNum") <= 0) {
                return fail("今日群发次数已用完");
            }
            List<String> ids = new ArrayList<>();
            List<String> names = new ArrayList<>();
            for (int i = 0; i < targets.size(); i++) {
                ids.add(targets.getJSONObject(i).getString("userId"));
                names.add(targets.getJSONObject(i).getString("userName"));
            }
            int id = Backend.table("imGroupSends").size() + 1;
            String groupSendId = vo.getString("groupSendId") == null ? "GS" + id : vo.getString("groupSendId");
            JSONObject send = new JSONObject().fluentPut("id", id).fluentPut("groupSendId", groupSendId)
                    .fluentPut("fromUserId", from).fluentPut("toUserIds", String.join(",", ids))
                    .fluentPut("toUserNames", String.join(",", names)).fluentPut("contactNum", ids.size())
                    .fluentPut("msgContent", vo.getString("msgContent")).fluentPut("msgType", vo.getIntValue("msgType"))
                    .fluentPut("sceneType", vo.getString("sceneType")).fluentPut("appCode", vo.getString("appCode"))
                    .fluentPut("groupSendName", vo.getString("groupSendName")).fluentPut("nowTime", System.currentTimeMillis());
            Backend.table("imGroupSends").add(send);
            return ok(send);
        });
        // the user's mass sends, newest first
        Backend.on(KTALK + "groupSend/getGroupSendList.do", call -> {
            JSONObject vo = vo(call, "groupSendRequestVo");
            String from = vo.getString("fromUserId");
            List<JSONObject> sends = rows("imGroupSends", g -> Objects.equals(from, g.getString("fromUserId")));
            java.util.Collections.reverse(sends);
            JSONArray page = new JSONArray();
            for (JSONObject g : slice(sends, vo.getIntValue("start"), limit(vo))) {
                page.add(new JSONObject().fluentPut("id", g.getIntValue("id")).fluentPut("groupSendId", g.getString("groupSendId"))
                        .fluentPut("groupSendName", g.getString("groupSendName")).fluentPut("contactNum", g.getIntValue("contactNum"))
                        .fluentPut("toUserIds", g.getString("toUserIds")).fluentPut("toUserNames", g.getString("toUserNames"))
                        .fluentPut("msgContent", g.getString("msgContent")).fluentPut("contentType", g.getIntValue("msgType"))
                        .fluentPut("date", g.getLongValue("nowTime")).fluentPut("sceneType", g.getString("sceneType"))
                        .fluentPut("appCode", g.getString("appCode")));
            }
            return ok(new JSONObject().fluentPut("total", sends.size()).fluentPut("rows", page));
        });
        // the users one mass send went to
        Backend.on(KTALK + "groupSend/getContactIdList.do", call -> {
            JSONObject vo = vo(call, "groupSendRequestVo");
            String groupSendId = vo.getString("groupSendId");
            JSONObject send = Backend.find("imGroupSends", g -> Objects.equals(groupSendId, g.getString("groupSendId"))
                    && Objects.equals(vo.getString("fromUserId"), g.getString("fromUserId")));
            List<JSONObject> users = new ArrayList<>();
            if (send != null) {
                String[] ids = send.getString("toUserIds").split(",");
                String[] names = send.getString("toUserNames").split(",");
                for (int i = 0; i < ids.length; i++) {
                    users.add(new JSONObject().fluentPut("uid", ids[i]).fluentPut("nickName", i < names.length ? names[i] : "")
                            .fluentPut("trueName", i < names.length ? names[i] : "").fluentPut("sceneType", send.getString("sceneType")));
                }
            }
            return ok(new JSONObject().fluentPut("groupSendId", groupSendId)
                    .fluentPut("contactUserIdList", slice(users, vo.getIntValue("start"), limit(vo))));
        });
    }

    /** The user's mass sends today against the daily allowance. */
    private static JSONObject quota(String from) {
        long dayStart = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        int sent = rows("imGroupSends", g -> Objects.equals(from, g.getString("fromUserId"))
                && g.getLongValue("nowTime") >= dayStart).size();
        return new JSONObject().fluentPut("allowSendNum", MASS_SENDS_A_DAY).fluentPut("alreadySendNum", sent)
                .fluentPut("restSendNum", Math.max(MASS_SENDS_A_DAY - sent, 0));
    }

    // ---- AI assistant ----

    private static void registerAiAssistant() {
        // the assistant's greeting and its quick actions (table imAiActions) for one slip type
        Backend.on("/apprange-web/aiSlipAction/getAiSlipAction.do", call -> {
            String type = vo(call, "slipActionRequestVo").getString("aiSlipType");
            List<JSONObject> actions = rows("imAiActions", a -> Objects.equals(type, a.getString("aiSlipType")));
            JSONObject greeting = Backend.find("imAiGreetings", g -> Objects.equals(type, g.getString("aiSlipType")));
            return ok(new JSONObject().fluentPut("greetingMsg", greeting == null ? "" : greeting.getString("greetingMsg"))
                    .fluentPut("aiActionList", actions));
        });
    }

    // ---- a robot answer's evaluation (like: level 1; dislike: level 0 with its reason) ----

    private static void registerRobotEvaluation() {
        Backend.on("/robot/evaluateQuestion/add.do", call -> {
            JSONObject vo = vo(call, "evaluateRequestVo");
            if (vo.getString("msgId") == null || vo.getString("level") == null) {
                return fail("请选择要评价的回答");
            }
            Backend.table("imRobotEvaluations").add(new JSONObject().fluentPut("msgId", vo.getString("msgId"))
                    .fluentPut("businessKey", vo.getString("businessKey")).fluentPut("level", vo.getString("level"))
                    .fluentPut("reason", vo.getString("reason")));
            return ok(new JSONObject().fluentPut("message", "感谢您的评价"));
        });
    }

    // ---- helpers ----

    static JSONObject fail(String msg) {
        return new JSONObject().fluentPut("code", 1).fluentPut("msg", msg).fluentPut("message", msg);
    }

    static JSONObject ok(Object result) {
        return new JSONObject().fluentPut("code", 0).fluentPut("msg", "")
                .fluentPut("content", new JSONObject().fluentPut("result", result));
    }

    static JSONObject vo(Backend.Call call, String field) {
        String text = call.param(field);
        return text == null || text.isEmpty() ? new JSONObject() : JSON.parseObject(text);
    }

    private static int limit(JSONObject vo) {
        int limit = vo.getIntValue("limit");
        return limit > 0 ? limit : 20;
    }

    private static int intParam(Backend.Call call, String name, int fallback) {
        String value = call.param(name);
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static List<JSONObject> rows(String table, Predicate<JSONObject> match) {
        List<JSONObject> out = new ArrayList<>();
        synchronized (Backend.table(table)) {
            for (JSONObject row : Backend.table(table)) {
                if (match.test(row)) {
                    out.add(row);
                }
            }
        }
        return out;
    }

    private static <T> List<T> slice(List<T> list, int start, int limit) {
        int from = Math.min(Math.max(start, 0), list.size());
        return new ArrayList<>(list.subList(from, Math.min(from + limit, list.size())));
    }

    private static JSONObject copy(JSONObject row) {
        return new JSONObject(new java.util.LinkedHashMap<>(row));
    }

    private static void seed() {
        Backend.table("imAiGreetings").add(new JSONObject().fluentPut("aiSlipType", "1").fluentPut("greetingMsg", "您好，我是店铺助手，有什么可以帮您？"));
        String[] actions = {"查询订单", "会员权益"};
        for (int i = 0; i < actions.length; i++) {
            Backend.table("imAiActions").add(new JSONObject().fluentPut("aiSlipType", "1").fluentPut("aiActionType", i + 1)
                    .fluentPut("title", actions[i]).fluentPut("image", ""));
        }
        String[][] groups = {{"G1001", "宝妈交流群", "1", "32", "M10001"}, {"G1002", "同龄宝宝群", "3", "18", "M10001"}, {"G1003", "门店福利群", "2", "56", "20001"}};
        for (String[] g : groups) {
            Backend.table("imGroups").add(new JSONObject().fluentPut("businessKey", g[0]).fluentPut("groupName", g[1]).fluentPut("ownerUid", g[4])
                    .fluentPut("type", g[2]).fluentPut("numberCount", Integer.parseInt(g[3])).fluentPut("maxNumber", 200)
                    .fluentPut("groupRemark", g[1] + "，欢迎加入").fluentPut("groupAvatar", ""));
        }
        Backend.table("imGroupMembers").add(new JSONObject().fluentPut("businessKey", "G1003").fluentPut("uid", "M10001"));
        String[][] staff = {{"20001", "李育儿", "1", "育儿顾问", "5年", "演示门店"}, {"20002", "王营养", "2", "营养师", "3年", "演示门店"}};
        for (String[] s : staff) {
            Backend.table("imServiceStaff").add(new JSONObject().fluentPut("uid", s[0]).fluentPut("name", s[1])
                    .fluentPut("userType", s[2]).fluentPut("userTypeName", s[3]).fluentPut("age", s[4])
                    .fluentPut("achievementdeptName", s[5]).fluentPut("headPicUrl", "").fluentPut("startLevel", "4")
                    .fluentPut("openAttrs", JSONArray.parseArray("[{\"service_attr\":\"1\",\"service_binary\":\"1\",\"service_name\":\"育儿咨询\"}]")));
        }
        Backend.table("imAdviserOwners").add(new JSONObject().fluentPut("ownerUid", "M10001").fluentPut("adviserUid", "20001"));
        Backend.table("imDepartments").add(new JSONObject().fluentPut("departmentsCode", "D01").fluentPut("departmentsName", "儿科"));
        Backend.table("imDepartments").add(new JSONObject().fluentPut("departmentsCode", "D02").fluentPut("departmentsName", "营养科"));
        Backend.table("imExperts").add(new JSONObject().fluentPut("departmentsCode", "D01").fluentPut("departmentsName", "儿科")
                .fluentPut("uid", "30001").fluentPut("code", "30001").fluentPut("name", "赵医生").fluentPut("professionTitle", "主治医师").fluentPut("userType", "5"));
        Backend.table("imExperts").add(new JSONObject().fluentPut("departmentsCode", "D02").fluentPut("departmentsName", "营养科")
                .fluentPut("uid", "30002").fluentPut("code", "30002").fluentPut("name", "钱老师").fluentPut("professionTitle", "营养师").fluentPut("userType", "5"));
        String[][] fans = {{"40001", "小明妈妈", "孕期"}, {"40002", "朵朵妈妈", "0-1岁"}, {"40003", "乐乐爸爸", "1-3岁"},
                {"40004", "果果妈妈", "0-1岁"}, {"40005", "豆豆妈妈", "3-6岁"}};
        for (int i = 0; i < fans.length; i++) {
            Backend.table("imFans").add(new JSONObject().fluentPut("consultantUid", "M10001").fluentPut("uid", "M10001")
                    .fluentPut("fansUid", fans[i][0]).fluentPut("fnickname", fans[i][1]).fluentPut("fphoto", "")
                    .fluentPut("fbabystagelistString", fans[i][2]).fluentPut("babyStage", fans[i][2])
                    .fluentPut("fmemberlevel", i % 3).fluentPut("followTime", 1_700_000_000_000L + i * 86_400_000L));
        }
        String[][] orders = {{"D2024001", "待发货", "1", "12900", "婴儿湿巾", "4900", "2"}, {"D2024002", "已完成", "4", "25800", "奶瓶", "25800", "1"},
                {"D2024003", "待付款", "0", "8800", "纸尿裤", "8800", "1"}};
        for (String[] o : orders) {
            Backend.table("imOrders").add(new JSONObject().fluentPut("uid", "M10001").fluentPut("dealcode", o[0]).fluentPut("bdealcode", "B" + o[0])
                    .fluentPut("stateString", o[1]).fluentPut("state", o[2]).fluentPut("payment", o[3]).fluentPut("dealtype", "1")
                    .fluentPut("dealtypeString", "普通订单").fluentPut("gentime", "1717207200")
                    .fluentPut("tradelist", JSONArray.parseArray("[{\"logo\":\"\",\"title\":\"" + o[4] + "\",\"price\":\"" + o[5]
                            + "\",\"number\":\"" + o[6] + "\",\"skuid\":\"S" + o[0] + "\"}]")));
        }
    }
}
