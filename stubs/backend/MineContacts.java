// Stand-in for the servers behind the mine screens (profile and its picture, password, feedback, voice push
// switch, the mine CMS page), the staff address book and message box, and the print cloud that
// binds cloud printers. What it answers comes from the Backend store.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The mine calls carry no token: they act for the account of the newest session (the one the
 * app signed in last). Answers use the app's envelopes: {code "0", msg, data} (BaseDataEntity),
 * {code "1001", message, content: {result}} (BaseAppEntity), {code "0", message, data} for the
 * message box and the print cloud.
 * <p>
 * Seeded: the demo account's company "演示零售有限公司" with two departments and three staff, a mine
 * page, three cloud printer makers and one cloud printer (maker "fhd", device "FP1001", password
 * "123456").
 */
public final class MineContacts {

    static final String SSO = SsoGateway.SSO;
    static final String USER = "/retailApp-web/user/";
    static final String CLOUD = "/third/";

    private static final SecureRandom RANDOM = new SecureRandom();

    private MineContacts() {
    }

    static void register() {
        seed();
        registerMine();
        registerContacts();
        registerCloudPrint();
    }

    // ---- mine ----

    private static void registerMine() {
        Backend.on(SSO + "lsgc/pwd/getVerifCode.do", call -> {
            String mobile = call.param("mobile");
            if (Backend.find("accounts", a -> Objects.equals(mobile, a.getString("mobile"))) == null) {
                return data("2019801", "该手机号未注册", null);
            }
            Backend.table("verifyCodes").add(new JSONObject().fluentPut("mobile", mobile).fluentPut("service", "changePwd")
                    .fluentPut("code", String.format("%06d", RANDOM.nextInt(1_000_000)))
                    .fluentPut("time", System.currentTimeMillis()));
            return data("0", "验证码已发送", null);
        });
        Backend.on(SSO + "pwd/changePwd.do", call -> {
            JSONObject account = currentAccount();
            if (account == null) {
                return data(SsoGateway.EXPIRED, "登录已失效", null);
            }
            Map<String, String> form = call.form();
            if (!account.getString("password").equalsIgnoreCase(form.get("oldPwd"))) {
                return data("2001604", "原密码错误", null);
            }
            if (!Objects.equals(form.get("newPwd"), form.get("confirmPwd"))) {
                return data("2001603", "两次输入的密码不一致", null);
            }
            if ("1".equals(form.get("needCheckCode"))
                    && !takeCode(account.getString("mobile"), "changePwd", form.get("verifCode"))) {
                return data("2001602", "验证码错误或已过期", null);
            }
            account.put("password", form.get("newPwd"));
            account.put("pwdUpdateTime", System.currentTimeMillis());
            return data("0", "密码修改成功", null);
        });
        Backend.on(SSO + "pwd/logout.do", call -> {
            String mobile = call.param("mobile");
            Backend.table("sessions").removeIf(s -> Objects.equals(mobile, s.getString("mobile")));
            return data("0", "已退出", null);
        });
        Backend.on(SSO + "home/mine.do", call -> {
            JSONObject account = currentAccount();
            if (account == null) {
                return data(SsoGateway.EXPIRED, "登录已失效", null);
            }
            JSONArray funs = new JSONArray();
            synchronized (Backend.table("mineFunctions")) {
                for (JSONObject fun : Backend.table("mineFunctions")) {
                    String roles = fun.getString("roleTypes");
                    if (roles == null || roles.contains(account.getString("roleType"))) {
                        funs.add(new JSONObject().fluentPut("title", fun.get("title")).fluentPut("link", fun.get("link")));
                    }
                }
            }
            return data("0", "", new JSONObject().fluentPut("funList", funs));
        });
        Backend.on(USER + "addFeedBack.do", call -> {
            JSONObject account = currentAccount();
            String feedback = call.param("feedback");
            if (account == null) {
                return data(SsoGateway.EXPIRED, "登录已失效", null);
            }
            if (feedback == null || feedback.trim().isEmpty()) {
                return data("3001", "请填写意见", null);
            }
            Backend.table("feedback").add(new JSONObject().fluentPut("mobile", account.get("mobile"))
                    .fluentPut("feedback", feedback).fluentPut("time", System.currentTimeMillis()));
            return data("0", "提交成功，感谢您的反馈", null);
        });
        Backend.on(USER + "modIntro.do", call -> updateAccount("introduction", call.param("introduction")));
        Backend.on(USER + "mofidyUser.do", call -> {
            JSONObject answer = null;
            for (Map.Entry<String, String> field : call.form().entrySet()) {
                answer = updateAccount(field.getKey(), field.getValue());
                if (!"0".equals(answer.getString("code"))) {
                    return answer;
                }
            }
            return answer != null ? answer : data("3001", "没有要修改的内容", null);
        });
        Backend.on(USER + "modIcon.do", call -> {
            JSONObject account = currentAccount();
            Matcher name = Pattern.compile("name=\"image\"; filename=\"([^\"]+)\"").matcher(call.body);
            if (account == null) {
                return data(SsoGateway.EXPIRED, "登录已失效", null);
            }
            if (!name.find()) {
                return data("3001", "没有收到图片", null);
            }
            // the picture: after the image part's headers, up to the boundary line that opens the body
            String sent = new String(call.bytes, StandardCharsets.ISO_8859_1);
            int from = sent.indexOf("\r\n\r\n", sent.indexOf("name=\"image\"")) + 4;
            int to = sent.indexOf("\r\n" + sent.substring(0, sent.indexOf("\r\n")), from);
            JSONObject pic = new JSONObject().fluentPut("id", Backend.table("headPics").size() + 1)
                    .fluentPut("userId", account.get("userId")).fluentPut("name", name.group(1))
                    .fluentPut("data", Arrays.copyOfRange(call.bytes, from, to));
            Backend.table("headPics").add(pic);
            String url = "http://" + call.header("Host") + USER + "headPic.do?id=" + pic.get("id");
            account.put("headPicUrl", url);
            return data("0", "上传成功", new JSONObject().fluentPut("headPicUrl", url));
        });
        Backend.on(USER + "headPic.do", call -> {
            JSONObject pic = Backend.find("headPics", p -> p.getString("id").equals(call.param("id")));
            return pic == null ? data("404", "图片不存在", null) : pic.get("data");
        });
        Backend.on("/msg/app/msgSwitch/querySwitchState.do", call -> {
            JSONObject info = JSON.parseObject(call.param("switchInfo"));
            JSONObject state = switchOf(info.getString("customerId"), info.getString("appCode"));
            return SsoGateway.app(SsoGateway.APP_OK, "", state == null ? 1 : state.getIntValue("switchType"));
        });
        Backend.on("/msg/app/msgSwitch/voicePushSwitch.do", call -> {
            JSONObject info = JSON.parseObject(call.param("switchInfo"));
            int type = info.getIntValue("switchType");
            if (type != 0 && type != 1) {
                return SsoGateway.app("3001", "开关状态不正确", null);
            }
            JSONObject state = switchOf(info.getString("customerId"), info.getString("appCode"));
            if (state == null) {
                Backend.table("msgSwitches").add(new JSONObject().fluentPut("customerId", info.get("customerId"))
                        .fluentPut("appCode", info.get("appCode")).fluentPut("switchType", type));
            } else {
                state.put("switchType", type);
            }
            return SsoGateway.app(SsoGateway.APP_OK, "修改成功", type);
        });
        // The mine CMS documents: {code, msg, data: {content: [modules]}} from table "cmsPages" (name, page).
        for (String path : new String[]{"/cms/publish/998/", "/yeym/cms/publish/998/", "/cms/publish/997/"}) {
            for (String doc : new String[]{"newMine.json", "personal.json", "minetest201811.json"}) {
                Backend.on(path + doc, call -> {
                    JSONObject page = Backend.find("cmsPages", p -> doc.equals(p.getString("name")));
                    return page == null ? data("404", "页面未发布", null) : data("0", "成功", page.get("page"));
                });
            }
        }
    }

    private static JSONObject updateAccount(String key, String value) {
        JSONObject account = currentAccount();
        if (account == null) {
            return data(SsoGateway.EXPIRED, "登录已失效", null);
        }
        if (!java.util.Arrays.asList("name", "introduction", "address", "email", "qq").contains(key)) {
            return data("3002", "不能修改" + key, null);
        }
        if (value == null || value.trim().isEmpty()) {
            return data("3001", "内容不能为空", null);
        }
        account.put(key, value.trim());
        return data("0", "修改成功", null);
    }

    private static JSONObject switchOf(String customerId, String appCode) {
        return Backend.find("msgSwitches", s -> Objects.equals(customerId, s.getString("customerId"))
                && Objects.equals(appCode, s.getString("appCode")));
    }

    // ---- staff address book and message box ----

    private static void registerContacts() {
        Backend.on("/retailApp-web/dept/queryOrgList.do", call -> {
            JSONArray orgs = new JSONArray();
            synchronized (Backend.table("orgs")) {
                for (JSONObject org : Backend.table("orgs")) {
                    JSONArray depts = new JSONArray();
                    synchronized (Backend.table("depts")) {
                        for (JSONObject dept : Backend.table("depts")) {
                            if (org.getString("id").equals(dept.getString("orgId"))) {
                                depts.add(new JSONObject().fluentPut("id", dept.get("id")).fluentPut("nodeName", dept.get("nodeName")));
                            }
                        }
                    }
                    orgs.add(new JSONObject().fluentPut("id", org.get("id")).fluentPut("nodeName", org.get("nodeName"))
                            .fluentPut("number", String.valueOf(countStaff(org.getString("id")))).fluentPut("deptList", depts));
                }
            }
            return data("0", "", orgs);
        });
        // The department comes as memberid (link men) or id (member list): an organisation id
        // lists all of its staff.
        Backend.on("/retailApp-web/emp/queryEmpList.do", call -> {
            String id = call.param("memberid") != null ? call.param("memberid") : call.param("id");
            return data("0", "", staff(e -> Objects.equals(id, e.getString("deptId")) || Objects.equals(id, orgOf(e))));
        });
        Backend.on("/retailApp-web/emp/queryEmpListByName.do", call -> {
            String name = call.param("name");
            if (name == null || name.trim().isEmpty()) {
                return data("3001", "请输入姓名", null);
            }
            return data("0", "", staff(e -> e.getString("name").contains(name.trim())));
        });
        Backend.on("/retailApp-web/emp/queryEmpDetail.do", call -> {
            String userId = call.param("userId");
            JSONObject e = Backend.find("employees", x -> x.getString("userId").equals(userId));
            if (e == null) {
                return data("3003", "员工不存在", null);
            }
            JSONObject detail = new JSONObject();
            for (String key : new String[]{"address", "mUid", "name", "userId", "mobile", "email", "qq", "picUrl"}) {
                detail.put(key, e.get(key));
            }
            return data("0", "", detail.fluentPut("rdList", roles(e)));
        });
        Backend.on("/msg/app/msgBox/queryMsgList.do", call -> {
            String customerId = call.param("customerId");
            JSONArray list = new JSONArray();
            synchronized (Backend.table("boxMessages")) {
                for (JSONObject m : Backend.table("boxMessages")) {
                    if (Objects.equals(customerId, m.getString("customerId"))
                            && Objects.equals(call.param("appCode"), m.getString("appCode"))) {
                        list.add(m);
                    }
                }
            }
            list.sort((a, b) -> Long.compare(((JSONObject) b).getLongValue("msgTime"), ((JSONObject) a).getLongValue("msgTime")));
            return new JSONObject().fluentPut("code", "0").fluentPut("message", "").fluentPut("data", list);
        });
    }

    private static JSONArray staff(java.util.function.Predicate<JSONObject> match) {
        JSONArray list = new JSONArray();
        synchronized (Backend.table("employees")) {
            for (JSONObject e : Backend.table("employees")) {
                if (match.test(e)) {
                    list.add(new JSONObject().fluentPut("userId", e.getIntValue("userId")).fluentPut("name", e.get("name"))
                            .fluentPut("picUrl", e.get("picUrl")).fluentPut("roleType", e.getIntValue("roleType"))
                            .fluentPut("sortLetters", e.getString("pinyin").substring(0, 1).toUpperCase(Locale.ROOT))
                            .fluentPut("rdList", roles(e)));
                }
            }
        }
        return list;
    }

    private static JSONArray roles(JSONObject employee) {
        JSONObject dept = Backend.find("depts", d -> d.getString("id").equals(employee.getString("deptId")));
        return new JSONArray().fluentAdd(new JSONObject().fluentPut("deptCode", employee.get("deptId"))
                .fluentPut("deptName", dept == null ? "" : dept.get("nodeName")).fluentPut("roleName", employee.get("roleName")));
    }

    private static String orgOf(JSONObject employee) {
        JSONObject dept = Backend.find("depts", d -> d.getString("id").equals(employee.getString("deptId")));
        return dept == null ? null : dept.getString("orgId");
    }

    private static int countStaff(String orgId) {
        int n = 0;
        synchronized (Backend.table("employees")) {
            for (JSONObject e : Backend.table("employees")) {
                if (orgId.equals(orgOf(e))) {
                    n++;
                }
            }
        }
        return n;
    }

    // ---- print cloud ----

    private static void registerCloudPrint() {
        Backend.on(CLOUD + "getDeviceProducers.do", call -> {
            JSONObject bad = checkSign(call);
            if (bad != null) {
                return bad;
            }
            JSONArray brands = new JSONArray();
            synchronized (Backend.table("cloudBrands")) {
                brands.addAll(Backend.table("cloudBrands"));
            }
            return cloud("0", "", brands);
        });
        Backend.on(CLOUD + "bindCloudPrinter.do", call -> {
            JSONObject bad = checkSign(call);
            if (bad != null) {
                return bad;
            }
            JSONObject request = JSON.parseObject(call.param("params"));
            JSONObject device = device(request);
            if (device == null) {
                return cloud("4001", "打印机不存在", null);
            }
            if (!Objects.equals(device.getString("password"), request.getString("password"))) {
                return cloud("4002", "打印机密码错误", null);
            }
            device.put("userId", request.getString("userId"));
            return cloud("0", "绑定成功", null);
        });
        Backend.on(CLOUD + "getCloudPrinterStatus.do", call -> {
            JSONObject bad = checkSign(call);
            if (bad != null) {
                return bad;
            }
            JSONObject request = JSON.parseObject(call.param("params"));
            JSONObject device = device(request);
            if (device == null || !Objects.equals(device.getString("userId"), request.getString("userId"))) {
                return cloud("4003", "打印机未绑定", null);
            }
            return cloud("0", "", new JSONObject().fluentPut("status", device.getIntValue("status")));
        });
    }

    /** The app signs each call with md5 of its time; a wrong or stale (over 5 minutes) sign is refused. */
    private static JSONObject checkSign(Backend.Call call) {
        String time = call.param("time");
        if (time == null || !SsoGateway.md5(time).equalsIgnoreCase(call.param("sign"))) {
            return cloud("4100", "签名错误", null);
        }
        if (Math.abs(System.currentTimeMillis() - Long.parseLong(time)) > TimeUnit.MINUTES.toMillis(5)) {
            return cloud("4101", "请求已过期", null);
        }
        return null;
    }

    private static JSONObject device(JSONObject request) {
        return Backend.find("cloudDevices", d -> d.getString("pid").equals(request.getString("devicePid"))
                && d.getString("deviceId").equals(request.getString("deviceId")));
    }

    // ---- store ----

    /** The account of the newest session, or null when nobody is signed in. */
    static JSONObject currentAccount() {
        List<JSONObject> sessions = Backend.table("sessions");
        JSONObject session;
        synchronized (sessions) {
            if (sessions.isEmpty()) {
                return null;
            }
            session = sessions.get(sessions.size() - 1);
        }
        return Backend.find("accounts", a -> a.getString("mobile").equals(session.getString("mobile"))
                && a.getString("platformNum").equals(session.getString("platformNum")));
    }

    private static boolean takeCode(String mobile, String service, String code) {
        List<JSONObject> codes = Backend.table("verifyCodes");
        synchronized (codes) {
            for (int i = codes.size() - 1; i >= 0; i--) {
                JSONObject row = codes.get(i);
                if (row.getString("mobile").equals(mobile) && row.getString("service").equals(service)) {
                    boolean fresh = System.currentTimeMillis() - row.getLongValue("time") < TimeUnit.MINUTES.toMillis(5);
                    if (fresh && row.getString("code").equals(code)) {
                        codes.remove(i);
                        return true;
                    }
                    return false;
                }
            }
        }
        return false;
    }

    static JSONObject data(String code, String msg, Object data) {
        return new JSONObject().fluentPut("code", code).fluentPut("msg", msg).fluentPut("data", data);
    }

    static JSONObject cloud(String code, String message, Object data) {
        return new JSONObject().fluentPut("code", code).fluentPut("message", message).fluentPut("data", data);
    }

    private static void seed() {
        Backend.table("sysParams").add(new JSONObject().fluentPut("paramKey", "pwdManagementStrategy").fluentPut("paramValue", "1"));
        Backend.table("sysParams").add(new JSONObject().fluentPut("paramKey", "pwdCheckVcode").fluentPut("paramValue", "0"));

        Backend.table("orgs").add(new JSONObject().fluentPut("id", "ORG1").fluentPut("nodeName", "演示零售有限公司"));
        Backend.table("depts").add(new JSONObject().fluentPut("id", "S001").fluentPut("orgId", "ORG1").fluentPut("nodeName", "演示门店"));
        Backend.table("depts").add(new JSONObject().fluentPut("id", "D002").fluentPut("orgId", "ORG1").fluentPut("nodeName", "采购部"));
        employee("10001", "演示店长", "yanshidianzhang", "S001", "店长", "13800000000");
        employee("10002", "李四", "lisi", "S001", "店员", "13800000002");
        employee("10003", "王五", "wangwu", "D002", "采购员", "13800000003");

        Backend.table("mineFunctions").add(new JSONObject().fluentPut("title", "通讯录").fluentPut("link", "app://page?cmd=lsmaillist"));
        Backend.table("mineFunctions").add(new JSONObject().fluentPut("title", "门店人员").fluentPut("link", "app://page?cmd=lslinklist&memberid=S001"));
        Backend.table("mineFunctions").add(new JSONObject().fluentPut("title", "修改地址").fluentPut("link", "app://page?cmd=lsupdateuserinfo&upkey=address&upval="));
        Backend.table("mineFunctions").add(new JSONObject().fluentPut("title", "意见反馈").fluentPut("link", "app://page?cmd=feedback"));
        Backend.table("mineFunctions").add(new JSONObject().fluentPut("title", "设置").fluentPut("link", "app://page?cmd=setup"));
        JSONObject page = JSON.parseObject("{\"content\":[{\"data\":{\"data\":{},"
                + "\"style\":{\"container\":{\"backgroundColor\":\"#f6f6f6\"}}},\"meta\":{\"code\":\"36011\",\"type\":\"B2B_USERHRADER\"}},"
                + "{\"data\":{\"data\":[{\"title\":\"通讯录\",\"link\":\"app://page?cmd=lsmaillist\"},"
                + "{\"title\":\"门店人员\",\"link\":\"app://page?cmd=lslinklist&memberid=S001\"},"
                + "{\"title\":\"修改地址\",\"link\":\"app://page?cmd=lsupdateuserinfo&upkey=address&upval=\"},"
                + "{\"title\":\"意见反馈\",\"link\":\"app://page?cmd=feedback\"},{\"title\":\"设置\",\"link\":\"app://page?cmd=setup\"}],"
                + "\"setting\":{},\"style\":{}},\"meta\":{\"code\":\"36012\",\"type\":\"B2B_TITLECARD\"}}]}");
        for (String name : new String[]{"newMine.json", "personal.json", "minetest201811.json"}) {
            Backend.table("cmsPages").add(new JSONObject().fluentPut("name", name).fluentPut("page", page));
        }

        Backend.table("cloudBrands").add(new JSONObject().fluentPut("pid", "fhd").fluentPut("pname", "云打印"));
        Backend.table("cloudBrands").add(new JSONObject().fluentPut("pid", "fe").fluentPut("pname", "飞鹅"));
        Backend.table("cloudBrands").add(new JSONObject().fluentPut("pid", "yly").fluentPut("pname", "易联云"));
        Backend.table("cloudDevices").add(new JSONObject().fluentPut("pid", "fhd").fluentPut("deviceId", "FP1001")
                .fluentPut("password", "123456").fluentPut("status", 12));
    }

    private static void employee(String userId, String name, String pinyin, String deptId, String roleName, String mobile) {
        Backend.table("employees").add(new JSONObject().fluentPut("userId", userId).fluentPut("mUid", "M" + userId)
                .fluentPut("name", name).fluentPut("pinyin", pinyin).fluentPut("deptId", deptId).fluentPut("roleName", roleName)
                .fluentPut("roleType", 1).fluentPut("mobile", mobile).fluentPut("email", pinyin + "@example.com")
                .fluentPut("qq", "").fluentPut("address", "").fluentPut("picUrl", ""));
    }
}
