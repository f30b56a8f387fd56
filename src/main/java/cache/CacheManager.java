package cache;

import android.content.Context;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's caches: the values screens keep in memory under a key, and the files in the cache
 * directory, which clearCache deletes.
 */
public class CacheManager {

    private static final CacheManager instance = new CacheManager();

    private final Map<String, Object> values = new ConcurrentHashMap<>();

    public static CacheManager getInstance() {
        return instance;
    }

    public void remove(String key) {
        values.remove(key);
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public Object get(String key) {
        return values.get(key);
    }

    /**
     * Empties the memory cache and deletes everything under the app's cache directories.
     */
    public static void clearCache(Context context) {
        instance.values.clear();
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
