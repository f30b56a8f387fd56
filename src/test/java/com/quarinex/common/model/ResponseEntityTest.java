/*
 * Parses the response envelopes with Gson and checks each one's success and expired-login rules.
 * BaseAppEntity succeeds on code "1001", BaseDataEntity succeeds on "0" and exposes its msg field
 * through both getMessage and getMsg, and code "1024" marks an expired login on BaseAppEntity and
 * BaseDataEntity3.
 */
package com.quarinex.common.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.util.List;

/**
 * The response envelopes read as the API client reads them, and their success rule.
 */
public class ResponseEntityTest {

    private final Gson gson = new Gson();

    @Test
    public void appEntitySucceedsOnCode1001() {
        // The anonymous TypeToken keeps the generic argument, so content is read as a list of
        // strings; parsing by raw class, as below, gives no element type.
        BaseAppEntity<List<String>> ok = gson.fromJson("{\"code\":\"1001\",\"message\":\"ok\",\"content\":[\"a\"]}",
                new TypeToken<BaseAppEntity<List<String>>>() {
                }.getType());
        assertTrue(ok.isSuccessful());
        assertEquals("a", ok.getContent().get(0));

        BaseAppEntity<Object> failed = gson.fromJson("{\"code\":\"0\",\"message\":\"bad\"}", BaseAppEntity.class);
        assertFalse(failed.isSuccessful());
        assertEquals("bad", failed.getMessage());
    }

    @Test
    public void dataEntitySucceedsOnCode0AndReadsMsg() {
        BaseDataEntity<Object> ok = gson.fromJson("{\"code\":\"0\",\"msg\":\"done\",\"data\":{}}", BaseDataEntity.class);
        assertTrue(ok.isSuccessful());
        assertEquals("done", ok.getMessage());
        assertEquals("done", ok.getMsg());

        // "1001", the app envelope's success code, is a failure for the data envelope.
        BaseDataEntity<Object> failed = gson.fromJson("{\"code\":\"1001\"}", BaseDataEntity.class);
        assertFalse(failed.isSuccessful());
    }

    @Test
    public void code1024MeansLoginExpired() {
        assertTrue(gson.fromJson("{\"code\":\"1024\"}", BaseAppEntity.class).isExpireLogin());
        assertTrue(gson.fromJson("{\"code\":\"1024\"}", BaseDataEntity3.class).isExpireLogin());
        assertFalse(gson.fromJson("{\"code\":\"0\"}", BaseDataEntity3.class).isExpireLogin());
    }
}
