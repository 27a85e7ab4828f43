// Stand-in for AndroidVideoCache (com.danikula.videocache): told of a URL's cache progress, on the main thread.
package com.danikula.videocache;

import java.io.File;

public interface CacheListener {
    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
