package com.quarinex.component.function.net;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * A response kept as it came: the raw body, which the caller reads and parses itself (for
 * example {@code getBody().string()}). The body is buffered, so it can be read after the call
 * has finished.
 */
public class KWKeepRespModel {

    private final ResponseBody body;

    public KWKeepRespModel(ResponseBody body) {
        this.body = body;
    }

    /**
     * Reads the whole body of a call into a kept response.
     */
    public static KWKeepRespModel of(ResponseBody raw) throws IOException {
        try {
            return new KWKeepRespModel(ResponseBody.create(raw.contentType(), raw.bytes()));
        } finally {
            raw.close();
        }
    }

    public ResponseBody getBody() {
        return body;
    }
}
