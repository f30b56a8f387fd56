// Stand-in for the audio cache library's CacheListener (an outside HTTP cache proxy library, not on
// Maven Central): told how much of a URL is cached so far.
package proxy;

import java.io.File;

public interface CacheListener {
    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
