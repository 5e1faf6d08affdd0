// Replaces RxEasyHttp (com.zhouyou.http), which no registry here serves. Written from this app's
// calls only, over OkHttp 3.14.9 and RxJava 2.
package com.zhouyou.http;

import android.app.Application;
import android.os.SystemClock;

import com.zhouyou.http.cache.DiskCache;
import com.zhouyou.http.cache.converter.SerializableDiskConverter;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.utils.HttpLog;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Global HTTP settings (set once through {@link #getInstance()} after {@link #init}) and the entry
 * point for requests: {@code EasyHttp.post(path)}. Paths are joined to the base URL; absolute
 * URLs are used as given.
 */
public final class EasyHttp {
    private static volatile EasyHttp singleton;
    private static Application sContext;

    private final OkHttpClient.Builder okHttpClientBuilder;
    private OkHttpClient okHttpClient;
    private DiskCache diskCache;
    private String baseUrl;
    private int retryCount;
    private int retryDelay;
    private SerializableDiskConverter diskConverter = new SerializableDiskConverter();
    private long cacheMaxSize;
    private int cacheVersion = 1;

    private EasyHttp() {
        okHttpClientBuilder = new OkHttpClient.Builder()
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        if (!HttpLog.isEnabled()) {
                            return chain.proceed(request);
                        }
                        HttpLog.i("--> " + request.method() + " " + request.url());
                        long start = SystemClock.elapsedRealtime();
                        Response response = chain.proceed(request);
                        HttpLog.i("<-- " + response.code() + " " + request.url() + " ("
                                + (SystemClock.elapsedRealtime() - start) + "ms)");
                        return response;
                    }
                });
    }

    /** Must be called first (from the Application): the disk cache lives in its cache folder. */
    public static void init(Application app) {
        sContext = app;
    }

    public static EasyHttp getInstance() {
        if (singleton == null) {
            synchronized (EasyHttp.class) {
                if (singleton == null) {
                    singleton = new EasyHttp();
                }
            }
        }
        return singleton;
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    /** Turns request logging (and {@link HttpLog}) on or off under the given tag. */
    public EasyHttp debug(String tag, boolean isPrintException) {
        HttpLog.setDebug(tag, isPrintException);
        return this;
    }

    /** Milliseconds. */
    public synchronized EasyHttp setReadTimeOut(long readTimeOut) {
        okHttpClientBuilder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
        okHttpClient = null;
        return this;
    }

    /** Milliseconds. */
    public synchronized EasyHttp setWriteTimeOut(long writeTimeout) {
        okHttpClientBuilder.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
        okHttpClient = null;
        return this;
    }

    /** Milliseconds. */
    public synchronized EasyHttp setConnectTimeout(long connectTimeout) {
        okHttpClientBuilder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        okHttpClient = null;
        return this;
    }

    /** How many more times a request is sent when the server cannot be reached. */
    public EasyHttp setRetryCount(int retryCount) {
        this.retryCount = Math.max(0, retryCount);
        return this;
    }

    /** Milliseconds between such retries. */
    public EasyHttp setRetryDelay(int retryDelay) {
        this.retryDelay = Math.max(0, retryDelay);
        return this;
    }

    public EasyHttp setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public synchronized EasyHttp setCacheDiskConverter(SerializableDiskConverter converter) {
        this.diskConverter = converter;
        diskCache = null;
        return this;
    }

    /** Bytes; 0 or less means no limit. */
    public synchronized EasyHttp setCacheMaxSize(long maxSize) {
        this.cacheMaxSize = maxSize;
        diskCache = null;
        return this;
    }

    /** Entries stored under another version are not read. */
    public synchronized EasyHttp setCacheVersion(int cacheVersion) {
        this.cacheVersion = cacheVersion;
        diskCache = null;
        return this;
    }

    public synchronized EasyHttp setHostnameVerifier(HostnameVerifier hostnameVerifier) {
        okHttpClientBuilder.hostnameVerifier(hostnameVerifier);
        okHttpClient = null;
        return this;
    }

    /**
     * With no certificates given, HTTPS trusts the certificates the platform trusts (its default
     * trust store).
     */
    public synchronized EasyHttp setCertificates() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    SSLContext sslContext = SSLContext.getInstance("TLS");
                    sslContext.init(null, new TrustManager[]{trustManager}, null);
                    okHttpClientBuilder.sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager) trustManager);
                    okHttpClient = null;
                    break;
                }
            }
        } catch (GeneralSecurityException e) {
            HttpLog.i("setCertificates: " + e);
        }
        return this;
    }

    /** An OkHttp application interceptor run for every request (headers, token, ...). */
    public synchronized EasyHttp addInterceptor(Interceptor interceptor) {
        okHttpClientBuilder.addInterceptor(interceptor);
        okHttpClient = null;
        return this;
    }

    /** The client for the current settings. */
    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = okHttpClientBuilder.build();
        }
        return okHttpClient;
    }

    /** The disk cache under the app's cache folder, or null before {@link #init}. */
    public synchronized DiskCache getDiskCache() {
        if (sContext == null) {
            return null;
        }
        if (diskCache == null) {
            File directory = new File(sContext.getCacheDir(), "easyhttp-cache" + File.separator + "v" + cacheVersion);
            diskCache = new DiskCache(directory, diskConverter, cacheMaxSize);
        }
        return diskCache;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getRetryDelay() {
        return retryDelay;
    }
}
