// Stand-in for the comment platform's feedback service (cmt/comment/create, the form the comment
// screen posts) and for the material service's product detail (the product the material share
// page shows).
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * Table "feedback": each posted comment form (caller_tenant_id, object_id, source, content,
 * image_urls, extend); a blank content is refused, a stored one is answered with the message
 * "成功". productDetail.do answers the row of table "goods" (skuId, skuName, skuPicUrl,
 * skuReferPrice in hundredths, rewardInfo) with this skuId as {pic_url, skutitle, price,
 * rewardInfo}, or no data.
 */
public final class CommentShare {

    private CommentShare() {
    }

    static void register() {
        Backend.on("/cmt/comment/create", call -> {
            Map<String, String> form = call.form();
            String content = form.get("content");
            if (content == null || content.trim().isEmpty()) {
                return new JSONObject().fluentPut("code", "1").fluentPut("message", "内容不能为空");
            }
            Backend.table("feedback").add(new JSONObject(new java.util.LinkedHashMap<>(form)));
            return new JSONObject().fluentPut("code", "0").fluentPut("message", "成功");
        });
        Backend.on("/material-web/material/productDetail.do", call -> {
            String skuId = String.valueOf(call.param("skuId"));
            JSONObject goods = Backend.find("goods", g -> skuId.equals(g.getString("skuId")));
            JSONObject answer = new JSONObject().fluentPut("code", "0");
            if (goods != null) {
                answer.put("data", new JSONObject().fluentPut("pic_url", goods.getString("skuPicUrl"))
                        .fluentPut("skutitle", goods.getString("skuName"))
                        .fluentPut("price", goods.getString("skuReferPrice"))
                        .fluentPut("rewardInfo", goods.getString("rewardInfo")));
            }
            return answer;
        });
    }
}
