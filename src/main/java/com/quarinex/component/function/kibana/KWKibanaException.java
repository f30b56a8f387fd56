package com.quarinex.component.function.kibana;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An error to log to the log service: a record of named entries, filed under its log type.
 */
public class KWKibanaException extends Exception {

    public static final String LOG_TYPE = "exception";

    private final Map<String, Object> entries = new LinkedHashMap<>();

    public void put(String key, Object value) {
        entries.put(key, value);
    }

    public Map<String, Object> getEntries() {
        return entries;
    }

    public String getLogType() {
        return LOG_TYPE;
    }
}
