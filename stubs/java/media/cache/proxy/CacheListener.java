// Stand-in for AndroidVideoCache (here under media.cache.proxy): told of a URL's cache progress, on the main thread.
package media.cache.proxy;

import java.io.File;

public interface CacheListener {
    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
