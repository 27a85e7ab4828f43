// Stand-in for AndroidVideoCache's HttpProxyCacheServer (com.danikula.videocache): no local proxy; a URL is downloaded once into the app's cache dir in the background, and getProxyUrl gives the file:// URI once complete, the original URL until then.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpProxyCacheServer {
    private static final String TAG = "HttpProxyCacheServer";
    /**
     * No size limit or eviction applies here; the library trims its cache least-recently-used
     * first, at 512 MB by default.
     */
    private final File cacheDir;
    private final ExecutorService downloads = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "video-cache");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Set<String> started = new HashSet<>();
    private final Map<String, List<CacheListener>> listeners = new ConcurrentHashMap<>();

    public HttpProxyCacheServer(Context context) {
        cacheDir = new File(context.getCacheDir(), "video-cache");
    }

    /** file:// URI of the complete cache file, else the URL itself (its download is started if not yet). */
    public String getProxyUrl(String url) {
        File file = cacheFile(url);
        if (file.exists()) return Uri.fromFile(file).toString();
        synchronized (started) {
            if (started.add(url)) downloads.execute(() -> download(url));
        }
        return url;
    }

    /** The listener hears of this URL's download (percents while known, then 100 with the file). */
    public void registerCacheListener(CacheListener listener, String url) {
        List<CacheListener> list = listeners.get(url);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            listeners.put(url, list);
        }
        list.add(listener);
    }

    public void unregisterCacheListener(CacheListener listener) {
        for (List<CacheListener> list : listeners.values()) list.remove(listener);
    }

    private File cacheFile(String url) {
        String path = Uri.parse(url).getLastPathSegment();
        int dot = path == null ? -1 : path.lastIndexOf('.');
        String extension = dot >= 0 && path.length() - dot <= 5 ? path.substring(dot) : "";
        return new File(cacheDir, md5(url) + extension);
    }

    private void download(String url) {
        File file = cacheFile(url);
        File partial = new File(file.getPath() + ".download");
        HttpURLConnection connection = null;
        try {
            if (!cacheDir.isDirectory() && !cacheDir.mkdirs()) throw new IOException("cannot create " + cacheDir);
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setInstanceFollowRedirects(true);
            if (connection.getResponseCode() / 100 != 2) throw new IOException("HTTP " + connection.getResponseCode());
            long length = connection.getContentLength();
            int lastPercent = -1;
            long done = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(partial)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    int percent = length > 0 ? (int) (done * 100 / length) : -1;
                    if (percent >= 0 && percent < 100 && percent != lastPercent) {
                        lastPercent = percent;
                        report(url, partial, percent);
                    }
                }
            }
            if (!partial.renameTo(file)) throw new IOException("cannot rename " + partial);
            report(url, file, 100);
        } catch (IOException e) {
            Log.w(TAG, "caching " + url + " failed", e);
            partial.delete();
            synchronized (started) {
                started.remove(url);
            }
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private void report(final String url, final File file, final int percent) {
        main.post(() -> {
            List<CacheListener> list = listeners.get(url);
            if (list != null) for (CacheListener listener : list) listener.onCacheAvailable(file, url, percent);
        });
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
