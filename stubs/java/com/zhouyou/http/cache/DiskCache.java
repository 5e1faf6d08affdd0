// Replaces RxEasyHttp (com.zhouyou.http), which no registry here serves. Written from this app's
// calls only.
package com.zhouyou.http.cache;

import com.zhouyou.http.cache.converter.SerializableDiskConverter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Answers stored on disk, one file per cache key (named by the key's MD5). Entries do not expire;
 * when the folder grows past its maximum size the oldest files are removed first.
 */
public final class DiskCache {
    private final File directory;
    private final SerializableDiskConverter converter;
    private final long maxSize;

    public DiskCache(File directory, SerializableDiskConverter converter, long maxSize) {
        this.directory = directory;
        this.converter = converter;
        this.maxSize = maxSize;
    }

    /** The stored answer for the key, or null when there is none. */
    public synchronized String load(String key) {
        File file = fileFor(key);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            Object value = converter.load(in);
            return value instanceof String ? (String) value : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** Stores the answer under the key, replacing an older one. */
    public synchronized void save(String key, String value) {
        if (!directory.isDirectory() && !directory.mkdirs()) {
            return;
        }
        File file = fileFor(key);
        File temp = new File(directory, file.getName() + ".tmp");
        boolean written;
        try (OutputStream out = new FileOutputStream(temp)) {
            written = converter.writer(out, value);
        } catch (Exception e) {
            written = false;
        }
        if (!written || !temp.renameTo(file)) {
            temp.delete();
            return;
        }
        file.setLastModified(System.currentTimeMillis());
        trim(file);
    }

    private void trim(File keep) {
        if (maxSize <= 0) {
            return;
        }
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File f : files) {
            if (total <= maxSize) {
                break;
            }
            if (!f.equals(keep)) {
                long length = f.length();
                if (f.delete()) {
                    total -= length;
                }
            }
        }
    }

    private File fileFor(String key) {
        return new File(directory, md5(key));
    }

    private static String md5(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(key.hashCode());
        }
    }
}
