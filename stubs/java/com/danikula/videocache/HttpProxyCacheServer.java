/*
 * Replaces the video cache proxy of AndroidVideoCache (com.danikula.videocache), which no registry
 * here serves. Only what the app calls: getProxyUrl. A video that was fully fetched before plays
 * from its cached file; otherwise the player gets the source URL and the file is fetched into the
 * cache in the background for the next time.
 */
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

public class HttpProxyCacheServer {
    private final File cacheDir;
    private final Set<String> fetching = new HashSet<>();

    public HttpProxyCacheServer(Context context) {
        cacheDir = new File(context.getCacheDir(), "video-cache");
        cacheDir.mkdirs();
    }

    public String getProxyUrl(String url) {
        if (url == null || url.length() == 0) {
            return url;
        }
        File cached = new File(cacheDir, Integer.toHexString(url.hashCode()) + ".cache");
        if (cached.isFile()) {
            return Uri.fromFile(cached).toString();
        }
        fetch(url, cached);
        return url;
    }

    private void fetch(final String url, final File target) {
        synchronized (fetching) {
            if (!fetching.add(url)) {
                return;
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                File part = new File(target.getPath() + ".download");
                try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                } catch (Exception e) {
                    part.delete();
                    return;
                } finally {
                    synchronized (fetching) {
                        fetching.remove(url);
                    }
                }
                part.renameTo(target);
            }
        }, "video-cache").start();
    }
}
