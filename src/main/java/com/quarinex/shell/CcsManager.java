package com.quarinex.shell;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The config centre's route table: the H5 page that stands for a route path the app has no screen
 * for. The router's degrade service asks it; a path with no entry opens as it is.
 */
public class CcsManager {

    private final Map<String, String> h5Urls = new ConcurrentHashMap<>();

    public void putH5Url(String path, String url) {
        h5Urls.put(path, url);
    }

    /** The H5 URL mapped for the path, or null. */
    public String getH5Url(String path) {
        return path == null ? null : h5Urls.get(path);
    }

    private final ExceptionMonitor monitor = new ExceptionMonitor();

    /** Where the app's modules report errors for the log service. */
    public ExceptionMonitor getMonitor() {
        return monitor;
    }

    /**
     * Keeps the errors reported to it, oldest first, and logs each one.
     */
    public static class ExceptionMonitor {

        private final List<Exception> reports = Collections.synchronizedList(new ArrayList<Exception>());

        public void report(Exception e) {
            Log.w("CcsMonitor", String.valueOf(e.getMessage()));
            reports.add(e);
        }

        public List<Exception> getReports() {
            synchronized (reports) {
                return new ArrayList<>(reports);
            }
        }
    }
}
