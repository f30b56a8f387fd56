// Stand-in for Glide, the app's image loader: with(context).load(model) builds a request; the
// image is fetched (http or https URL, file path, File, content/file Uri or drawable resource id)
// on a worker thread, decoded, transformed and delivered on the main thread. Downloads are kept in
// the cache directory's "image_cache" folder, decoded bitmaps in a memory cache.
package com.bumptech.glide;

import android.content.ComponentCallbacks2;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import appconfig.AppConfig;

public class Glide {

    private static Glide instance;

    public final Context appContext;
    public final ExecutorService executor = Executors.newFixedThreadPool(3);
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final LruCache<String, Bitmap> memoryCache;

    protected Glide(Context context) {
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        memoryCache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return Math.max(1, value.getByteCount() / 1024);
            }
        };
    }

    public static synchronized Glide get(Context context) {
        if (instance == null) {
            instance = new Glide(context);
        }
        return instance;
    }

    public static RequestManager with(Context context) {
        return new RequestManager(get(context), context);
    }

    public void clearMemory() {
        memoryCache.evictAll();
    }

    /**
     * From TRIM_MEMORY_MODERATE on the memory cache is emptied; below that it is halved.
     */
    public void trimMemory(int level) {
        if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
            clearMemory();
        } else if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
            memoryCache.trimToSize(memoryCache.maxSize() / 2);
        }
    }

    /**
     * The model's original as a local file: downloads are cached under their URL's MD5 and kept
     * when keepSource, or fetched again otherwise. Resource ids have no file (null); an empty string
     * names no picture (IOException).
     */
    public File fetch(Object model, boolean keepSource) throws IOException {
        if (model instanceof File) {
            return (File) model;
        }
        if (model instanceof Uri) {
            Uri uri = (Uri) model;
            if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                return new File(uri.getPath());
            }
            if (uri.getScheme() == null) {
                return new File(uri.toString());
            }
            if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
                return fetch(uri.toString(), keepSource);
            }
            File file = cacheFile(uri.toString());
            try (InputStream in = appContext.getContentResolver().openInputStream(uri)) {
                copy(in, file);
            }
            return file;
        }
        if (model instanceof String) {
            String text = (String) model;
            if (text.isEmpty()) {
                throw new IOException("no image");
            }
            if (!text.startsWith("http://") && !text.startsWith("https://")) {
                return new File(text.startsWith("file://") ? Uri.parse(text).getPath() : text);
            }
            File file = cacheFile(text);
            if (keepSource && file.exists() && file.length() > 0) {
                return file;
            }
            HttpURLConnection connection = (HttpURLConnection) settingsUrl(text).openConnection();
            File temp = File.createTempFile(file.getName(), ".tmp", file.getParentFile());
            try {
                if (connection.getResponseCode() / 100 != 2) {
                    throw new IOException("HTTP " + connection.getResponseCode() + " for " + text);
                }
                try (InputStream in = connection.getInputStream()) {
                    copy(in, temp);
                }
            } catch (IOException e) {
                temp.delete();
                throw e;
            } finally {
                connection.disconnect();
            }
            return keepSource && temp.renameTo(file) ? file : temp;
        }
        return null;
    }

    /**
     * Decodes the model, scaled down by powers of two while it is at least twice the requested
     * size (no scaling without one).
     */
    public Bitmap decode(Object model, int width, int height, boolean keepSource) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        File file = null;
        if (model instanceof Integer) {
            BitmapFactory.decodeResource(appContext.getResources(), (Integer) model, bounds);
        } else {
            file = fetch(model, keepSource);
            BitmapFactory.decodeFile(file.getPath(), bounds);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        if (width > 0 && height > 0) {
            while (bounds.outWidth / (options.inSampleSize * 2) >= width
                    && bounds.outHeight / (options.inSampleSize * 2) >= height) {
                options.inSampleSize *= 2;
            }
        }
        Bitmap bitmap = model instanceof Integer
                ? BitmapFactory.decodeResource(appContext.getResources(), (Integer) model, options)
                : BitmapFactory.decodeFile(file.getPath(), options);
        if (file != null && !keepSource && (model instanceof String || model instanceof Uri)
                && model.toString().startsWith("http")) {
            file.delete();
        }
        if (bitmap == null) {
            throw new IOException("cannot decode " + model);
        }
        return bitmap;
    }

    /**
     * Like the API calls (ServiceFactory), a URL on a host built from the settings' BASE_BASEHOST
     * (e.g. minprg3rd.BASE_BASEHOST) is fetched from the settings' BASE_HOST over http.
     */
    static URL settingsUrl(String text) throws IOException {
        URL url = new URL(text);
        String base = AppConfig.getString("BASE_BASEHOST");
        if (base != null && !base.isEmpty() && url.getAuthority().endsWith("." + base)) {
            return new URL("http://" + AppConfig.getString("BASE_HOST") + url.getFile());
        }
        return url;
    }

    private File cacheFile(String key) throws IOException {
        File dir = new File(appContext.getCacheDir(), "image_cache");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        return new File(dir, md5(key));
    }

    private static void copy(InputStream in, File file) throws IOException {
        if (in == null) {
            throw new IOException("no stream for " + file);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (Exception e) {
            return String.valueOf(text.hashCode());
        }
    }
}
