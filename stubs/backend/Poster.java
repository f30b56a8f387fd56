// Stand-in for the share-poster services: the CMS poster documents (poster layouts, share page
// style), the one-key share-key service, the mini-program app info of a platform and the
// mini-program codes of shares.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Tables: "posterLayouts" (posterType, params: the poster's elements; seeded with layout "100":
 * a title text, the sharer's avatar and nickname, the QR code), "posterStyle" (posterStyle,
 * showLogo, showShareName; the last row counts, none = the default style), "shareKeys" (key, type,
 * params: each key made), "miniPrograms" (platformNum, appid, nickName, userName; seeded with one
 * app for every platform), "wxaCodes" (scene: the query of each mini-program code asked for; query: its
 * parameters, decoded).
 */
public final class Poster {

    static final String PUBLISH = "/cms/publish/999/";

    private Poster() {
    }

    static void register() {
        Backend.table("posterLayouts").add(new JSONObject().fluentPut("posterType", "100").fluentPut("params", new JSONArray()
                .fluentAdd(element("1", "1", 40, 40, 500, 60, new JSONObject().fluentPut("key", "title")))
                .fluentAdd(element("2", "1", 40, 900, 80, 80, new JSONObject().fluentPut("key", "headportrait")))
                .fluentAdd(element("1", "1", 140, 920, 300, 40, new JSONObject().fluentPut("key", "nickname")))
                .fluentAdd(element("3", "1", 460, 860, 160, 160, new JSONObject()))));
        Backend.table("miniPrograms").add(new JSONObject().fluentPut("appid", "wx0001").fluentPut("nickName", "门店小程序")
                .fluentPut("userName", "gh_0001").fluentPut("type", "1").fluentPut("isPublic", "1"));

        // {"data": {posterType: [elements]}}: every layout stored.
        Backend.on(PUBLISH + "content.json", call -> {
            JSONObject data = new JSONObject();
            synchronized (Backend.table("posterLayouts")) {
                for (JSONObject row : Backend.table("posterLayouts")) {
                    data.put(row.getString("posterType"), row.getJSONArray("params"));
                }
            }
            return new JSONObject().fluentPut("code", "0").fluentPut("data", data);
        });
        Backend.on(PUBLISH + "posterStyle.json", call -> {
            List<JSONObject> rows = Backend.table("posterStyle");
            JSONObject style;
            synchronized (rows) {
                style = rows.isEmpty() ? null : rows.get(rows.size() - 1);
            }
            return new JSONObject().fluentPut("code", "0").fluentPut("msg", "成功").fluentPut("data", style);
        });
        // body {"type", "params"}: a new key for a known type, kept with what it points at.
        Backend.on("/mkt/mktmc/o/oneKey/getKey.do", call -> {
            JSONObject body = call.json();
            String type = body == null ? null : body.getString("type");
            if (type == null || type.isEmpty()) {
                return new JSONObject().fluentPut("code", "4001").fluentPut("message", "分享类型不能为空");
            }
            String key;
            synchronized (Backend.table("shareKeys")) {
                key = "BK" + type + String.format("%04d", Backend.table("shareKeys").size() + 1);
                Backend.table("shareKeys").add(new JSONObject().fluentPut("key", key).fluentPut("type", type)
                        .fluentPut("params", body.getJSONObject("params")));
            }
            return new JSONObject().fluentPut("code", "1001").fluentPut("message", "成功")
                    .fluentPut("content", new JSONObject().fluentPut("result", key));
        });
        // The mini-programs of _platform_num (rows without platformNum serve every platform).
        Backend.on("/common/ssoc-api/mem/miniprogram/getAppInfo.do", call -> {
            String platform = call.param("_platform_num");
            JSONArray apps = new JSONArray();
            synchronized (Backend.table("miniPrograms")) {
                for (JSONObject row : Backend.table("miniPrograms")) {
                    String own = row.getString("platformNum");
                    if (own == null || own.equals(platform)) {
                        apps.add(row);
                    }
                }
            }
            return new JSONObject().fluentPut("code", 0).fluentPut("msg", "成功").fluentPut("data", apps);
        });
        // The mini-program code of a share key (bsharekey): a PNG spelling the request's query.
        Backend.on("/minapi/open/v4/getwxacode", call -> {
            if (call.param("bsharekey") == null || call.param("bsharekey").isEmpty()) {
                return new JSONObject().fluentPut("errcode", 41030).fluentPut("errmsg", "invalid bsharekey");
            }
            StringBuilder scene = new StringBuilder();
            for (Map.Entry<String, String> entry : call.query.entrySet()) {
                scene.append(scene.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
            }
            Backend.table("wxaCodes").add(new JSONObject().fluentPut("scene", scene.toString())
                    .fluentPut("query", new JSONObject(new LinkedHashMap<String, Object>(call.query))));
            return png(scene.toString().getBytes(StandardCharsets.UTF_8));
        });
    }

    /**
     * A grey PNG of a square grid of 4-pixel cells, one a bit of the text, row by row, most
     * significant bit first: black 1, white 0 (white past the text's end).
     */
    static byte[] png(byte[] text) throws IOException {
        int cells = (int) Math.ceil(Math.sqrt(text.length * 8.0));
        int size = cells * 4;
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            pixels.write(0);
            for (int x = 0; x < size; x++) {
                int bit = y / 4 * cells + x / 4;
                boolean black = bit < text.length * 8 && (text[bit / 8] >> (7 - bit % 8) & 1) == 1;
                pixels.write(black ? 0 : 255);
            }
        }
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(packed)) {
            pixels.writeTo(deflater);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).array());
        chunk(out, "IDAT", packed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(name);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    private static JSONObject element(String type, String layer, int left, int top, int width, int height, JSONObject attr) {
        return new JSONObject().fluentPut("type", type).fluentPut("layer", layer).fluentPut("attr", attr)
                .fluentPut("size", new JSONObject().fluentPut("left", String.valueOf(left)).fluentPut("top", String.valueOf(top))
                        .fluentPut("width", String.valueOf(width)).fluentPut("height", String.valueOf(height)));
    }
}
