package com.quarinex.shell;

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
}
