/*
 * Maps audio URLs to local URLs served by a caching ProxyServer that keeps at most 20 cached
 * files, and forwards cache percentages for one URL at a time to a CacheProgressListener.
 * cacheWithProgress first removes any earlier listener through cancelCache, which also runs on its
 * own to stop reporting.
 */
package audioplayer;

import android.content.Context;
import android.text.TextUtils;

import proxy.CacheListener;
import proxy.ProxyServer;

import java.io.File;

/**
 * <h1>CacheProxy</h1>
 * */
public class CacheProxy implements UrlProxy {
    /**
     * The Proxy server.
     */
    public ProxyServer proxyServer;
    public CacheListener cacheListener;

    /**
     * Cache proxy contructor
     * */
    public CacheProxy(Context context) {
        proxyServer = new ProxyServer.ProxyServerBuilder(context.getApplicationContext())
                .maxCacheFilesCount(20)
                .build();
    }

    @Override
    public String getProxyUrl(String url) {
        //检查url是否是缓存
        if (TextUtils.isEmpty(url)) {
            // Null or empty input gives an empty string; only paths starting with http, in any
            // letter case, are proxied, so local paths pass through unchanged.
            return "";
        }
        if (url.toLowerCase().startsWith("http")&&proxyServer!=null) {
            url = proxyServer.getProxyUrl(url);
        }
        return url;
    }

    public void cacheWithProgress(final CacheProgressListener progressListener, String url) {
        if (proxyServer != null) {
            cancelCache();
            cacheListener=new CacheListener() {
                @Override
                public void onCacheAvailable(File file, String url, int cachePercentage) {
                    // At 100 percent the listener unregisters itself but still passes 100 on to
                    // the caller.
                    if (cachePercentage >= 100) {
                        try {
                            proxyServer.unregisterCacheListener(this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (progressListener != null) {
                        progressListener.onProgress(cachePercentage);
                    }
                }
            };
            proxyServer.registerCacheListener(cacheListener, url);
        }
    }

    public void cancelCache() {
        if (proxyServer != null&&cacheListener!=null) {
            try {
                proxyServer.unregisterCacheListener(cacheListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public  interface CacheProgressListener{
        public void onProgress(int percent);
    }
}
