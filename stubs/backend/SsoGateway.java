// Stand-in for the SSO gateway and the login's follow-up calls (roles, system parameters): the
// accounts it knows, their sessions and verification codes live in the Backend store.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;

/**
 * The app encrypts its SSO requests with the gateway's RSA public key, which the app's settings
 * (SSO_PUBLIC_KEY) give as this stand-in's. Passwords arrive as MD5 hex and are kept that way.
 * <p>
 * The seeded demo account: mobile 13800000000, password Shop2468.
 */
public final class SsoGateway {

    static final String SSO = "/ssogateway/sso-gateway/";
    static final long PASSWORD_DAYS = 90;

    /** The private half of the key in the app's settings (SSO_PUBLIC_KEY), PKCS#8, Base64. */
    private static final String PRIVATE_KEY = "MIICdwIBADANBgkqhkiG9w0BAQEFAASCAmEwggJdAgEAAoGBALECZhUPmscF1P7Dem+u4DrXIC5PRiTNUDD46nxIT60iWGkPdepa7WMe/E7JoBzGdm764p73tKL79gyHKtoiY1H/1aAhNCBJf7paStrujGOsAZDWuiB5vCnkcQyia8TVCFarP1Ljcs/m6UBrEeT84WZNfi4PNjeIrKY2EQaXVK29AgMBAAECgYAF/s6N1pA3vv0SnvTZ7Qqnu4sZvnIiA3k8m2W3zWwzcUcc0dr809UYBx/lHEOpzdgLlMBRwZKS9aVFEdvz9Pe3q/zL1sLsB9Xi36gmgBPNKr+bCml6ezTA3ybsK6wQw+2aNuKmHIO/H7loUTNeFRgtOQ5fTyWWxXwghFODn4Qh6QJBAPPMahRfhMgkdxkorI7KYgwiiwflWF1Xs856Vx8sUBhRgGNY0XFvCccwGqamWqjUL3huHuqkft+wnc1ZNjqJSRkCQQC53kV3+B+rsQr4IMAQql1cxr3XTjwUwPITGq7e0fWAf88aY+zw+o99kWmCmp6LQ5Vuq0cajCMoQtC9XYvpYQpFAkEA1UO+k93OuIl1iZOUB0Cwri7Vce3E87pRdtB8P6+yzOMWrVE3vcPFSPIijh89dSxP7kheUSHePm0wTT65+lC3mQJBAJuH2ymgfx/0bfFjtlQ7uxQ/Wewoky3qpqZF1b6ugnicenji1QpxIFE6tMeNCs4OJ6ULvdwBGApAnttWxBTuFuECQA4SUW9AzyC23GAKOu9Q5gxiioSNCH79WRprp+9UTMqfFG/OApBRhHiu+FUGK3JhrlQR0t2U6vfoMvmQ/PK+CsI=";

    private static final SecureRandom RANDOM = new SecureRandom();

    private SsoGateway() {
    }

    static void register() {
        seed();
        Backend.on(SSO + "unifyLogin/login2.do", call -> {
            JSONObject request = decrypt(call.body);
            return login(request.getString("loginMobile"), request.getString("password"), request.getString("platformNum"));
        });
        Backend.on(SSO + "unifyLogin/loginByVcode.do", call -> {
            JSONObject request = decrypt(call.body).getJSONObject("request");
            String mobile = request.getString("loginMobile");
            if (!takeCode(mobile, "login", request.getString("verifyCode"))) {
                return sso("2001602", "验证码错误或已过期", null);
            }
            return login(mobile, null, request.getString("platformNum"));
        });
        Backend.on(SSO + "unifyLogin/sendVerifyCodeBEncrypt.do", call -> {
            JSONObject request = decrypt(call.body);
            String mobile = request.getString("phoneNo");
            if (Backend.find("accounts", a -> mobile.equals(a.getString("mobile"))) == null) {
                return app("2019801", "该手机号未注册", null);
            }
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            Backend.table("verifyCodes").add(new JSONObject().fluentPut("mobile", mobile)
                    .fluentPut("service", request.getString("appServiceCode")).fluentPut("code", code)
                    .fluentPut("time", System.currentTimeMillis()));
            return app(APP_OK, "验证码已发送", null);
        });
        Backend.on(SSO + "pwd/getBackPwd2.do", call -> {
            JSONObject request = decrypt(call.body);
            String mobile = request.getString("mobile");
            if (!takeCode(mobile, "102", request.getString("verifCode"))) {
                return sso("2001602", "验证码错误或已过期", null);
            }
            if (!Objects.equals(request.getString("pwd"), request.getString("confirmPwd"))) {
                return sso("2001603", "两次输入的密码不一致", null);
            }
            synchronized (Backend.table("accounts")) {
                for (JSONObject account : Backend.table("accounts")) {
                    if (mobile.equals(account.getString("mobile"))) {
                        account.put("password", request.getString("pwd"));
                        account.put("pwdUpdateTime", System.currentTimeMillis());
                    }
                }
            }
            return sso(SSO_OK, "密码修改成功", null);
        });
        Backend.on(SSO + "cloudUser/queryUserPwdExpireInfo.do", call -> {
            JSONObject cond = JSON.parseObject(call.json().getString("queryCond"));
            JSONObject account = accountOf(cond.getString("token"));
            if (account == null) {
                return app(EXPIRED, "登录已失效", null);
            }
            long days = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - account.getLongValue("pwdUpdateTime"));
            JSONObject result = new JSONObject().fluentPut("pwdManagementStrategy", "1");
            if (days >= PASSWORD_DAYS) {
                result.fluentPut("pwdStrategyType", "1")
                        .fluentPut("pwdStrategyMsg", "您的密码已" + days + "天未修改，请及时修改密码");
            } else {
                result.fluentPut("pwdStrategyType", "0");
            }
            return app(APP_OK, "", result);
        });
        Backend.on("/retail-web/api/pgEmp/queryUserRoleAndDeptDetail.do", call -> {
            JSONObject account = accountOf(call.param("siteToken"));
            if (account == null) {
                return app(EXPIRED, "登录已失效", null);
            }
            return app(APP_OK, "", new JSONObject().fluentPut("name", account.get("name"))
                    .fluentPut("mobile", account.get("mobile"))
                    .fluentPut("companyName", account.get("companyName"))
                    .fluentPut("headPicUrl", account.get("headPicUrl"))
                    .fluentPut("belongingDeptCode", account.get("belongingDeptCode"))
                    .fluentPut("belongingDeptName", account.get("belongingDeptName"))
                    .fluentPut("introduction", account.get("introduction"))
                    .fluentPut("deptList", account.get("depts")));
        });
        Backend.on("/retailApp-web/sysParam/queryParamsByKey.do", call -> {
            JSONObject result = new JSONObject();
            // Without paramKey (the password screen asks so), every parameter is answered.
            String keys = call.param("paramKey");
            if (keys == null) {
                synchronized (Backend.table("sysParams")) {
                    for (JSONObject param : Backend.table("sysParams")) {
                        result.put(param.getString("paramKey"), param.getString("paramValue"));
                    }
                }
                return app(APP_OK, "", result);
            }
            for (String key : keys.split(",")) {
                JSONObject param = Backend.find("sysParams", p -> key.equals(p.getString("paramKey")));
                if (param != null) {
                    result.put(key, param.getString("paramValue"));
                }
            }
            return app(APP_OK, "", result);
        });
    }

    private static void seed() {
        Backend.table("accounts").add(new JSONObject(true)
                .fluentPut("mobile", "13800000000").fluentPut("password", md5("Shop2468"))
                .fluentPut("pwdUpdateTime", System.currentTimeMillis())
                .fluentPut("userId", "10001").fluentPut("empId", "E10001").fluentPut("code", "E10001")
                .fluentPut("mUid", "M10001").fluentPut("roleType", "1").fluentPut("name", "演示店长")
                .fluentPut("platformNum", "100001").fluentPut("platformName", "演示零售")
                .fluentPut("companyName", "演示零售有限公司").fluentPut("headPicUrl", "")
                .fluentPut("belongingDeptCode", "S001").fluentPut("belongingDeptName", "演示门店")
                .fluentPut("depts", JSONArray.parseArray("[{\"deptCode\":\"S001\",\"deptName\":\"演示门店\","
                        + "\"roleCode\":\"default_shop_manager\",\"roleName\":\"店长\"}]")));
        Backend.table("sysParams").add(new JSONObject().fluentPut("paramKey", "isMaterialShare").fluentPut("paramValue", "1"));
        Backend.table("sysParams").add(new JSONObject().fluentPut("paramKey", "onlineMall").fluentPut("paramValue", "1"));
    }

    /**
     * The accounts of the mobile whose password matches (any when password is null, after a
     * verification code), narrowed to platformNum when one is given. Several accounts: the
     * platforms to pick from; one: a new session.
     */
    private static JSONObject login(String mobile, String password, String platformNum) {
        List<JSONObject> matches = new java.util.ArrayList<>();
        synchronized (Backend.table("accounts")) {
            for (JSONObject account : Backend.table("accounts")) {
                if (account.getString("mobile").equals(mobile)
                        && (password == null || account.getString("password").equalsIgnoreCase(password))
                        && (platformNum == null || platformNum.isEmpty() || platformNum.equals(account.getString("platformNum")))) {
                    matches.add(account);
                }
            }
        }
        if (matches.isEmpty()) {
            return sso("2001601", "", null);
        }
        if (matches.size() > 1) {
            JSONArray platforms = new JSONArray();
            for (JSONObject account : matches) {
                platforms.add(new JSONObject().fluentPut("platformNum", account.get("platformNum"))
                        .fluentPut("platformName", account.get("platformName")));
            }
            return sso(SSO_OK, "", new JSONObject().fluentPut("ssoUserVoList", platforms));
        }
        JSONObject account = matches.get(0);
        String token = UUID.randomUUID().toString().replace("-", "");
        Backend.table("sessions").add(new JSONObject().fluentPut("token", token)
                .fluentPut("mobile", account.get("mobile")).fluentPut("platformNum", account.get("platformNum")));
        JSONObject info = new JSONObject();
        for (String key : new String[]{"userId", "empId", "code", "mUid", "roleType", "name", "platformNum", "companyName"}) {
            info.put(key, account.get(key));
        }
        return sso(SSO_OK, "", info.fluentPut("token", token));
    }

    private static JSONObject accountOf(String token) {
        JSONObject session = Backend.find("sessions", s -> s.getString("token").equals(token));
        return session == null ? null : Backend.find("accounts", a -> a.getString("mobile").equals(session.getString("mobile"))
                && a.getString("platformNum").equals(session.getString("platformNum")));
    }

    /** Uses up the newest code sent to the mobile for the service, if it matches and is under 5 minutes old. */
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

    /** Base64 text of RSA (PKCS#1 v1.5) blocks, as the app's CryptoUtils makes it. */
    static JSONObject decrypt(String body) throws Exception {
        byte[] data = Base64.getMimeDecoder().decode(body.trim());
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        PrivateKey key = privateKey();
        cipher.init(Cipher.DECRYPT_MODE, key);
        int block = ((RSAKey) key).getModulus().bitLength() / 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < data.length; i += block) {
            out.write(cipher.doFinal(data, i, Math.min(block, data.length - i)));
        }
        return JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static PrivateKey privateKey() throws Exception {
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
    }

    // The answers: the gateway's own {code ("0"), msg, data}; the app APIs' {code ("1001"), message,
    // content: {result}}; code "1024" for an expired login.

    static final String SSO_OK = "0";
    static final String APP_OK = "1001";
    static final String EXPIRED = "1024";

    static JSONObject sso(String code, String msg, Object data) {
        return new JSONObject().fluentPut("code", code).fluentPut("msg", msg).fluentPut("data", data);
    }

    static JSONObject app(String code, String message, Object result) {
        JSONObject answer = new JSONObject().fluentPut("code", code).fluentPut("message", message);
        return result == null ? answer : answer.fluentPut("content", new JSONObject().fluentPut("result", result));
    }
}
