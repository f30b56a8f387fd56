// Stand-in for the audio cache library's proxy server (an outside HTTP cache proxy library, not on
// Maven Central). Instead of a local HTTP proxy it keeps whole downloads in a cache folder:
// getProxyUrl gives the cached file's path once a URL is fully downloaded (the original URL before
// that), and registerCacheListener downloads the URL, reporting the percentage on the main thread.
// At most maxCacheFilesCount files are kept, the least recently used are deleted first.
package proxy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ProxyServer {

    private final File cacheDir;
    private final int maxCacheFilesCount;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, CopyOnWriteArrayList<CacheListener>> listeners = new HashMap<>();

    private ProxyServer(File cacheDir, int maxCacheFilesCount) {
        this.cacheDir = cacheDir;
        this.maxCacheFilesCount = maxCacheFilesCount;
        cacheDir.mkdirs();
    }

    public String getProxyUrl(String url) {
        File file = cacheFile(url);
        if (file.exists()) {
            file.setLastModified(System.currentTimeMillis());
            return file.getAbsolutePath();
        }
        return url;
    }

    public void registerCacheListener(CacheListener listener, final String url) {
        final File file = cacheFile(url);
        if (file.exists()) {
            listener.onCacheAvailable(file, url, 100);
            return;
        }
        if (url == null || !url.toLowerCase().startsWith("http")) {
            return;
        }
        boolean started;
        synchronized (listeners) {
            CopyOnWriteArrayList<CacheListener> list = listeners.get(url);
            started = list != null;
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                listeners.put(url, list);
            }
            list.add(listener);
        }
        if (!started) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    download(url, file);
                }
            }, "ProxyServer-cache").start();
        }
    }

    public void unregisterCacheListener(CacheListener listener) {
        synchronized (listeners) {
            for (CopyOnWriteArrayList<CacheListener> list : listeners.values()) {
                list.remove(listener);
            }
        }
    }

    private void download(String url, File file) {
        File tmp = new File(file.getPath() + ".download");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            long total = connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(tmp);
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastPercent = -1;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                int percent = total > 0 ? (int) (done * 100 / total) : 0;
                if (percent != lastPercent && percent < 100) {
                    lastPercent = percent;
                    notifyListeners(url, tmp, percent, false);
                }
            }
            out.close();
            in.close();
            connection.disconnect();
            if (tmp.renameTo(file)) {
                trim();
                notifyListeners(url, file, 100, true);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        tmp.delete();
        synchronized (listeners) {
            listeners.remove(url);
        }
    }

    private void notifyListeners(final String url, final File file, final int percent, final boolean done) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                CopyOnWriteArrayList<CacheListener> list;
                synchronized (listeners) {
                    list = done ? listeners.remove(url) : listeners.get(url);
                }
                if (list != null) {
                    for (CacheListener listener : list) {
                        listener.onCacheAvailable(file, url, percent);
                    }
                }
            }
        });
    }

    private void trim() {
        File[] files = cacheDir.listFiles();
        if (files == null) {
            return;
        }
        int count = 0;
        for (File f : files) {
            if (!f.getName().endsWith(".download")) count++;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File f : files) {
            if (count <= maxCacheFilesCount) break;
            if (!f.getName().endsWith(".download") && f.delete()) count--;
        }
    }

    private File cacheFile(String url) {
        String name;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(url).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b));
            name = sb.toString();
        } catch (Exception e) {
            name = String.valueOf(String.valueOf(url).hashCode());
        }
        return new File(cacheDir, name);
    }

    public static class ProxyServerBuilder {
        private final Context context;
        private int maxCacheFilesCount = 100;

        public ProxyServerBuilder(Context context) {
            this.context = context.getApplicationContext();
        }

        public ProxyServerBuilder maxCacheFilesCount(int count) {
            this.maxCacheFilesCount = count;
            return this;
        }

        public ProxyServer build() {
            return new ProxyServer(new File(context.getCacheDir(), "audio-cache"), maxCacheFilesCount);
        }
    }
}
