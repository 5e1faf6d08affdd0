// Replaces RxEasyHttp (com.zhouyou.http), which no registry here serves. Written from this app's
// calls only.
package com.zhouyou.http.cache.model;

/**
 * How a request uses the disk cache (entries are keyed by the request's cacheKey).
 */
public enum CacheMode {
    /** Always asks the server; nothing is read from or written to the cache. */
    NO_CACHE,
    /**
     * Asks the server first and stores each successful answer; when the server cannot be reached
     * (or answers with an unreadable body) the last stored answer is used instead.
     */
    FIRSTREMOTE
}
