// Stand-in for the comment platform's feedback service (cmt/comment/create, which the comment
// screen posts its form to): keeps each comment.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * Table "feedback": the posted form (caller_tenant_id, object_id, source, content, image_urls,
 * extend). A blank content is refused; a stored comment is answered with the message "成功".
 */
public final class Feedback {

    private Feedback() {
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
    }
}
