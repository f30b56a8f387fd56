/*
 * Log record for instant-messaging exceptions that reports its own log type and stores a caller's
 * text under the "message" key.
 */
package com.quarinex.kidim.kibana;

import com.quarinex.component.function.kibana.KWKibanaException;

public class KWKibanaIMException extends KWKibanaException {

    public final String LOG_TYPE_IM = "imexception";

    public void setMessage(String message) {
        this.put("message", message);
    }

    @Override
    public String getLogType() {
        return LOG_TYPE_IM;
    }

}
