// Stand-in for the file upload service (the upload domain's upload.do, which FileUpDownloadApi's
// uploader posts to): keeps each upload in a table and lists them back.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Base64;

/**
 * Table "uploads": id, name, bucket, appName, appSource, fileType, size (bytes), url (the web url
 * answered to the app), data (the file, base64). upload.do takes the form the uploader sends
 * (name, bucket, appName, appSource, fileType, data) and answers {code "0", data {id, name, size,
 * url}}; file.do?id= answers one upload's row, list.do (optional bucket) all of them, without data.
 */
public final class FileStore {

    static final String BASE = "/appdata/";

    private FileStore() {
    }

    static void register() {
        Backend.on(BASE + "upload.do", call -> {
            String data = call.param("data");
            String name = call.param("name");
            if (data == null || data.isEmpty() || name == null || name.isEmpty()) {
                return new JSONObject().fluentPut("code", "1").fluentPut("message", "缺少文件");
            }
            byte[] bytes = Base64.getDecoder().decode(data);
            JSONObject row;
            synchronized (Backend.table("uploads")) {
                int id = Backend.table("uploads").size() + 1;
                String host = call.header("Host");
                row = new JSONObject()
                        .fluentPut("id", id)
                        .fluentPut("name", name)
                        .fluentPut("bucket", call.param("bucket"))
                        .fluentPut("appName", call.param("appName"))
                        .fluentPut("appSource", call.param("appSource"))
                        .fluentPut("fileType", call.param("fileType"))
                        .fluentPut("size", bytes.length)
                        .fluentPut("url", "http://" + host + BASE + "file.do?id=" + id + "&name=" + name)
                        .fluentPut("data", data);
                Backend.table("uploads").add(row);
            }
            return new JSONObject().fluentPut("code", "0").fluentPut("message", "ok").fluentPut("data", plain(row));
        });
        Backend.on(BASE + "file.do", call -> {
            String id = String.valueOf(call.param("id"));
            JSONObject row = Backend.find("uploads", r -> id.equals(r.getString("id")));
            return row == null ? new JSONObject().fluentPut("code", "1").fluentPut("message", "文件不存在")
                    : new JSONObject().fluentPut("code", "0").fluentPut("data", plain(row));
        });
        Backend.on(BASE + "list.do", call -> {
            String bucket = call.param("bucket");
            JSONArray rows = new JSONArray();
            synchronized (Backend.table("uploads")) {
                for (JSONObject row : Backend.table("uploads")) {
                    if (bucket == null || bucket.equals(row.getString("bucket"))) {
                        rows.add(plain(row));
                    }
                }
            }
            return new JSONObject().fluentPut("code", "0").fluentPut("data", rows);
        });
    }

    /** The row without the file's bytes. */
    static JSONObject plain(JSONObject row) {
        JSONObject copy = new JSONObject(new java.util.LinkedHashMap<>(row));
        copy.remove("data");
        return copy;
    }
}
