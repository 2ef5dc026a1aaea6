// Stand-in for the RxHttp library (not served by the registry): keeps the cache settings. The
// only mode, ONLY_NETWORK, reads no cache, so requests always go to the network.
package rxhttp;

import java.io.File;

import rxhttp.wrapper.cahce.CacheMode;

public class RxHttpPlugins {
    static File cacheDir;
    static long cacheMaxSize;
    static CacheMode cacheMode = CacheMode.ONLY_NETWORK;
    static String[] excludeCacheKeys = new String[0];

    public static void setCache(File dir, long maxSize, CacheMode mode) {
        cacheDir = dir;
        cacheMaxSize = maxSize;
        cacheMode = mode;
    }

    public static void setExcludeCacheKeys(String... keys) {
        excludeCacheKeys = keys;
    }
}
