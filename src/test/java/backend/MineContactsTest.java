/*
 * Starts the Backend before each test and calls its third-party print routes as form posts
 * carrying pid, time, sign and URL-encoded params. The tests check binding with the right and a
 * wrong printer password, the bound printer's status, and the refusal of a call whose sign does
 * not match.
 */
package backend;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

/** The print cloud's rules: calls are signed, and a printer binds only with its password. */
public class MineContactsTest {

    private int port;

    @Before
    public void start() {
        port = Backend.start();
    }

    private JSONObject post(String path, String params, long time, String sign) throws Exception {
        // Only params is URL-encoded, since it carries JSON inside the form body; pid, time and
        // sign go in as they are.
        String form = "pid=YOUR_PID&time=" + time + "&sign=" + sign + "&params=" + URLEncoder.encode(params, StandardCharsets.UTF_8);
        HttpRequest request = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + port + path))
                .header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(form)).build();
        return JSON.parseObject(HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body());
    }

    private JSONObject bind(String password) throws Exception {
        long time = System.currentTimeMillis();
        // The sign is SsoGateway.md5 of the decimal string of the same millisecond time sent in
        // the form, so time and sign agree.
        return post("/third/bindCloudPrinter.do", "{\"devicePid\":\"fhd\",\"deviceId\":\"FP1001\",\"password\":\"" + password
                + "\",\"userId\":\"10001\"}", time, SsoGateway.md5(String.valueOf(time)));
    }

    @Test
    public void aPrinterBindsWithItsPasswordAndThenReportsItsState() throws Exception {
        // Code "0" means password 123456 bound the printer; the status call then builds its own
        // time and sign and must report status 12.
        assertEquals("0", bind("123456").getString("code"));
        long time = System.currentTimeMillis();
        JSONObject state = post("/third/getCloudPrinterStatus.do", "{\"devicePid\":\"fhd\",\"deviceId\":\"FP1001\",\"userId\":\"10001\"}",
                time, SsoGateway.md5(String.valueOf(time)));
        assertEquals(12, state.getJSONObject("data").getIntValue("status"));
    }

    @Test
    public void aWrongPasswordDoesNotBind() throws Exception {
        // 000000 is not the printer's password, so the answer carries the backend's wrong-password
        // message.
        assertEquals("打印机密码错误", bind("000000").getString("message"));
    }

    @Test
    public void anUnsignedCallIsRefused() throws Exception {
        // "x" is no md5 of the time, so the call is refused even on a route given empty params.
        assertEquals("签名错误", post("/third/getDeviceProducers.do", "{}", System.currentTimeMillis(), "x").getString("message"));
    }
}
