// Stands in for the app's backend service (no such service can be reached here): an in-process
// HTTP server on 127.0.0.1 that tests and the start example point the app at.
package com.jalvinor.software.comparisonnetwork.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zhouyou.http.EasyHttp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The backend stand-in: every path the app posts to answers {"code","msg","data"} (code 0 for
 * success) from records kept in a {@link Store}, seeded afresh from stubs/server/data at each
 * start. Uploaded files are served back under /files/NAME.
 *
 * <pre>
 * BackendStandIn server = BackendStandIn.start();
 * server.pointApp();            // after the application is created
 * ...
 * server.stop();
 * </pre>
 */
public class BackendStandIn {
    /** Where the seed files are, relative to the project folder (the tests' working folder). */
    static final String DATA_DIR = "stubs/server/data";

    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store;
    private final Router router = new Router();
    private final Map<String, String> lastBodies = new HashMap<>();

    private BackendStandIn(Store store) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        Apis.registerAll(router, this);
        http.start();
    }

    /** A new server on 127.0.0.1 (a free port) with a fresh store seeded from the data files. */
    public static BackendStandIn start() {
        try {
            File dir = new File(System.getProperty("standin.data", DATA_DIR));
            return new BackendStandIn(Store.seeded(dir));
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in did not start: " + e.getMessage(), e);
        }
    }

    /** The base URL, e.g. http://127.0.0.1:41234 (no trailing slash). */
    public String url() {
        InetSocketAddress address = http.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort();
    }

    /** Points the app's HTTP client at this server; call after the application is created. */
    public BackendStandIn pointApp() {
        EasyHttp.getInstance().setBaseUrl(url());
        return this;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The records, to arrange or inspect state. */
    public Store store() {
        return store;
    }

    /** The SMS or e-mail code last sent to this phone or address, or null. */
    public String lastCode(String to) {
        return store.lastCode(to);
    }

    /** The body last posted to this path (e.g. "/address/add"), or null. */
    public synchronized String lastBody(String path) {
        return lastBodies.get(path);
    }

    /** Signs in the seeded or registered customer with this login phone; returns the token. */
    public String signIn(String tel) {
        JSONObject user = store.findBy("customers", "tel", tel);
        if (user == null) {
            throw new IllegalArgumentException("no customer with tel " + tel);
        }
        return store.openSession(user.getIntValue("id"));
    }

    /** The URL an uploaded file is served under. */
    String fileUrl(String name) {
        return url() + "/files/" + name;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/files/")) {
                byte[] bytes = store.file(path.substring("/files/".length()));
                if (bytes == null) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    String type = URLConnection.guessContentTypeFromName(path);
                    send(exchange, 200, type == null ? "application/octet-stream" : type, bytes);
                }
                return;
            }
            byte[] raw = readAll(exchange.getRequestBody());
            Request request = new Request(store, path, exchange.getRequestHeaders().getFirst("Content-Type"), raw,
                    exchange.getRequestHeaders().getFirst("token"), exchange.getRequestURI().getRawQuery());
            synchronized (this) {
                lastBodies.put(path, request.text);
            }
            JSONObject envelope = new JSONObject(true);
            Router.Handler handler = router.find(path);
            if (handler == null) {
                send(exchange, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            try {
                Object data = handler.handle(request);
                envelope.put("code", 0);
                envelope.put("msg", "操作成功");
                envelope.put("data", data);
            } catch (ApiError e) {
                envelope.put("code", e.code);
                envelope.put("msg", e.getMessage());
                envelope.put("data", null);
            }
            byte[] out = JSON.toJSONString(envelope, SerializerFeature.WriteMapNullValue,
                    SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
            send(exchange, 200, "application/json; charset=utf-8", out);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
