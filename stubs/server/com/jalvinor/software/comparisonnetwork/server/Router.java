// Stands in for the app's backend service (no such service can be reached here): path to handler.
package com.jalvinor.software.comparisonnetwork.server;

import java.util.HashMap;
import java.util.Map;

/** The handlers of the paths the app posts to, by path. */
public class Router {
    /** Answers one request with the envelope's data (null for none), or throws its error. */
    public interface Handler {
        Object handle(Request request) throws ApiError;
    }

    private final Map<String, Handler> handlers = new HashMap<>();

    public Router on(String path, Handler handler) {
        handlers.put(path, handler);
        return this;
    }

    Handler find(String path) {
        return handlers.get(path);
    }
}
