// Stand-in for the IM's AI robot service: it answers an assistant question from what the store
// holds (the FAQ rows whose keyword the question names, the asker's orders when it asks about orders);
// and the customer-service transfer (kcsp-web): the companies, each one's groups, and the switch of
// a chat to a group, recorded in the store; the CMS's contact map page (its entries from table
// imConnMapEntries) and the store managers it leads to.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Objects;

/**
 * The question comes as the form field requestVo {fromUserId, question, aiActionType}; the answer
 * is {code 0, content: {result: [{contentType "text", message}, ...]}}, one row a reply message,
 * or code 1 when nothing stored matches.
 */
final class ImAssist {

    private ImAssist() {
    }

    static void register() {
        String[][] faq = {{"营业时间", "门店营业时间为每天 9:00-21:00。"}, {"会员", "会员消费可积分，积分可抵扣现金。"},
                {"退货", "商品签收 7 天内可申请无理由退货。"}};
        for (String[] f : faq) {
            Backend.table("imAiFaq").add(new JSONObject().fluentPut("keyword", f[0]).fluentPut("answer", f[1]));
        }
        Backend.on("/robot/aiQuestion/answer.do", ImAssist::answer);
        String[][] companies = {{"C01", "华东母婴", "HDMY"}, {"C02", "华南母婴", "HNMY"}};
        for (String[] c : companies) {
            Backend.table("kfCompanies").add(new JSONObject().fluentPut("id", c[0]).fluentPut("name", c[1])
                    .fluentPut("companyCode", c[2]).fluentPut("status", "1").fluentPut("companyAvatar", ""));
        }
        String[][] groups = {{"P11", "C01", "售前咨询组", "K2001", "客服小美"}, {"P12", "C01", "售后服务组", "K2002", "客服小丽"},
                {"P21", "C02", "会员服务组", "K2003", "客服小芳"}};
        for (String[] g : groups) {
            Backend.table("kfGroups").add(new JSONObject().fluentPut("id", g[0]).fluentPut("companyId", g[1])
                    .fluentPut("cpName", g[2]).fluentPut("agentUid", g[3]).fluentPut("agentName", g[4]));
        }
        Backend.on("/kcsp-web/company/queryCompanyList.do", call -> {
            String status = ImBusiness.vo(call, "companyInfo").getString("status");
            return ImBusiness.ok(ImBusiness.rows("kfCompanies", c -> status == null || status.equals(c.getString("status"))));
        });
        Backend.on("/kcsp-web/categoryProcess/queryCpList.do", call -> {
            String company = ImBusiness.vo(call, "info").getString("companyId");
            return ImBusiness.ok(ImBusiness.rows("kfGroups", g -> g.getString("companyId").equals(company)));
        });
        Backend.on("/kcsp-web/chatKf/switchChat.do", ImAssist::switchChat);
        String[][] entries = {{"附近的群", "?cmd=imgroupmap&type=&title=附近的群"}, {"找店长", "?cmd=imfindmanager"},
                {"找专家", "?cmd=imfindexpert"}, {"找顾问", "?cmd=imfindadviser"}};
        for (String[] e : entries) {
            Backend.table("imConnMapEntries").add(new JSONObject().fluentPut("title", e[0])
                    .fluentPut("link", "https://cms.example/im" + e[1]).fluentPut("image", ""));
        }
        Backend.on("/publish/97/SocialNetworkMap2018.json", call -> new JSONObject().fluentPut("title", "人脉地图")
                .fluentPut("data", new JSONObject().fluentPut("content", new JSONArray().fluentAdd(new JSONObject()
                        .fluentPut("_id", "connmap").fluentPut("enable", true)
                        .fluentPut("meta", new JSONObject().fluentPut("code", "97").fluentPut("type", "IM_CONNMAP"))
                        .fluentPut("data", new JSONObject().fluentPut("title", "人脉地图")
                                .fluentPut("data", ImBusiness.rows("imConnMapEntries", e -> true)))))));
        // store managers (contact map user type 4) beside the service staff ImBusiness seeds
        Backend.table("imServiceStaff").add(new JSONObject().fluentPut("uid", "20005").fluentPut("name", "孙店长")
                .fluentPut("userType", "4").fluentPut("userTypeName", "店长").fluentPut("achievementdeptName", "演示门店")
                .fluentPut("headPicUrl", "").fluentPut("startLevel", "5"));
    }

    /** Hands a chat to a group of a company: the group's agent takes it, and the transfer is kept. */
    private static Object switchChat(Backend.Call call) {
        JSONObject info = ImBusiness.vo(call, "chatInfo");
        String chatId = info.getString("chatId");
        JSONObject group = Backend.find("kfGroups", g -> g.getString("id").equals(info.getString("cpId"))
                && g.getString("companyId").equals(info.getString("companyId")));
        if (chatId == null || chatId.isEmpty()) {
            return ImBusiness.fail("会话不存在");
        }
        if (group == null) {
            return ImBusiness.fail("该公司没有这个分组");
        }
        Backend.table("kfTransfers").add(new JSONObject().fluentPut("chatId", chatId)
                .fluentPut("companyId", info.getString("companyId")).fluentPut("cpId", group.getString("id"))
                .fluentPut("toUid", group.getString("agentUid")).fluentPut("remark", info.getString("remark"))
                .fluentPut("time", System.currentTimeMillis()));
        return ImBusiness.ok(new JSONObject().fluentPut("userId", group.getString("agentUid"))
                .fluentPut("nickName", group.getString("agentName")));
    }

    private static Object answer(Backend.Call call) {
        JSONObject vo = ImBusiness.vo(call, "requestVo");
        String question = vo.getString("question");
        if (question == null || question.trim().isEmpty()) {
            return ImBusiness.fail("问题为空");
        }
        JSONArray replies = new JSONArray();
        for (JSONObject f : ImBusiness.rows("imAiFaq", f -> question.contains(f.getString("keyword")))) {
            replies.add(reply(f.getString("answer")));
        }
        if (question.contains("订单")) {
            StringBuilder orders = new StringBuilder();
            for (JSONObject o : ImBusiness.rows("imOrders", o -> Objects.equals(vo.getString("fromUserId"), o.getString("uid")))) {
                orders.append(orders.length() == 0 ? "" : "；").append(o.getString("dealcode")).append(" ").append(o.getString("stateString"));
            }
            replies.add(reply(orders.length() == 0 ? "您还没有订单。" : "您的订单：" + orders));
        }
        if (replies.isEmpty()) {
            return ImBusiness.fail("没有找到答案");
        }
        return ImBusiness.ok(replies);
    }

    private static JSONObject reply(String message) {
        return new JSONObject().fluentPut("contentType", "text").fluentPut("message", message);
    }
}
