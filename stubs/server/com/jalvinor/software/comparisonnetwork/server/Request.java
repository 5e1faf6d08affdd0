// Stands in for the app's backend service (no such service can be reached here): one request.
package com.jalvinor.software.comparisonnetwork.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.DefaultJSONParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the app posted to a path: a JSON body {"token","device","page":{"pageNum","pageSize"},
 * "params":{...}} (the token may also come in the "token" header), or a multipart form of files.
 * Getters for params answer a {@link ApiError#BAD_PARAM} error when a required one is empty.
 */
public class Request {
    final String path;
    final String text;
    final Store store;
    private final JSONObject body;
    private final JSONObject params;
    private final String headerToken;
    private final Map<String, Part> parts = new LinkedHashMap<>();

    /** One part of a multipart form. */
    static final class Part {
        final String fileName;
        final String contentType;
        final byte[] bytes;

        Part(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    Request(Store store, String path, String contentType, byte[] raw, String headerToken, String query) {
        this.store = store;
        this.path = path;
        this.headerToken = headerToken;
        if (contentType != null && contentType.startsWith("multipart/")) {
            JSONObject fields = new JSONObject();
            parseMultipart(contentType, raw, fields);
            this.text = "(multipart " + parts.keySet() + ")";
            this.body = new JSONObject();
            body.put("params", fields);
        } else {
            this.text = new String(raw, StandardCharsets.UTF_8);
            Object parsed = null;
            try {
                // Like the real service, what follows the first JSON value is ignored.
                parsed = text.trim().isEmpty() ? null : new DefaultJSONParser(text).parse();
            } catch (RuntimeException e) {
                parsed = null;
            }
            this.body = parsed instanceof JSONObject ? (JSONObject) parsed : new JSONObject();
        }
        Object p = body.get("params");
        if (p instanceof String) {
            try {
                p = JSON.parse((String) p);
            } catch (RuntimeException e) {
                p = null;
            }
        }
        this.params = p instanceof JSONObject ? (JSONObject) p : new JSONObject();
        if (query != null) {
            // A page opened in a browser passes its params in the URL.
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    try {
                        params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    } catch (java.io.UnsupportedEncodingException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    /** The whole JSON body (empty for a multipart form). */
    public JSONObject body() {
        return body;
    }

    /** The posted params object (empty when none). */
    public JSONObject params() {
        return params;
    }

    /** The token of the body, else of the header; null when missing, empty or "null". */
    public String token() {
        String token = body.getString("token");
        if (blank(token)) {
            token = headerToken;
        }
        return blank(token) ? null : token;
    }

    /** The signed-in customer, or a {@link ApiError#NOT_SIGNED_IN} error. */
    public JSONObject user() throws ApiError {
        Integer id = store.sessionUser(token());
        JSONObject user = id == null ? null : store.find("customers", id);
        if (user == null) {
            throw new ApiError(ApiError.NOT_SIGNED_IN, "登录已失效，请重新登录");
        }
        return user;
    }

    /** The signed-in customer, or null when the token is missing or unknown. */
    public JSONObject userOrNull() {
        Integer id = store.sessionUser(token());
        return id == null ? null : store.find("customers", id);
    }

    /** The id of the signed-in customer. */
    public int userId() throws ApiError {
        return user().getIntValue("id");
    }

    /** The param as text; null when absent, empty or "null". */
    public String str(String key) {
        Object value = params.get(key);
        String s = value == null ? null : value instanceof String ? (String) value : JSON.toJSONString(value);
        return blank(s) ? null : s.trim();
    }

    /** The param as text, or an error naming label when it is empty. */
    public String required(String key, String label) throws ApiError {
        String s = str(key);
        if (s == null) {
            throw new ApiError(ApiError.BAD_PARAM, label + "不能为空");
        }
        return s;
    }

    /** The param as an integer; null when absent or not a number. */
    public Integer integer(String key) {
        String s = str(key);
        if (s == null) {
            return null;
        }
        try {
            return (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The param as a number; null when absent or not a number. */
    public Double number(String key) {
        String s = str(key);
        if (s == null) {
            return null;
        }
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The param as an integer, or an error naming label when it is empty or not a number. */
    public int requiredInt(String key, String label) throws ApiError {
        Integer value = integer(key);
        if (value == null) {
            throw new ApiError(ApiError.BAD_PARAM, label + "不能为空");
        }
        return value;
    }

    /** The param "id" as an integer, required. */
    public int id() throws ApiError {
        return requiredInt("id", "id");
    }

    /** The param as a boolean (true, "true", 1, "1"); null when absent. */
    public Boolean bool(String key) {
        String s = str(key);
        if (s == null) {
            return null;
        }
        return "true".equalsIgnoreCase(s) || "1".equals(s);
    }

    /**
     * The param as a list of integers: a JSON array, or text of ids split by commas; empty when
     * absent.
     */
    public List<Integer> ints(String key) {
        List<Integer> out = new ArrayList<>();
        Object value = params.get(key);
        if (value instanceof JSONArray) {
            for (Object o : (JSONArray) value) {
                addInt(out, String.valueOf(o));
            }
        } else if (value != null) {
            for (String s : String.valueOf(value).replace("[", "").replace("]", "").split(",")) {
                addInt(out, s);
            }
        }
        return out;
    }

    private static void addInt(List<Integer> out, String s) {
        try {
            out.add((int) Double.parseDouble(s.trim().replace("\"", "")));
        } catch (NumberFormatException e) {
            // not an id
        }
    }

    /** The posted page number, 1 when not given. */
    public int pageNum() {
        JSONObject page = body.getJSONObject("page");
        Integer n = page == null ? null : page.getInteger("pageNum");
        if (n == null && page != null) {
            n = page.getInteger("number");
        }
        return n == null || n < 1 ? 1 : n;
    }

    /** The posted page size, 10 when not given. */
    public int pageSize() {
        JSONObject page = body.getJSONObject("page");
        Integer n = page == null ? null : page.getInteger("pageSize");
        return n == null || n < 1 ? 10 : n;
    }

    /** The page of records that pageNum and pageSize ask for: {list, total, pageNum, pageSize, pages}. */
    public JSONObject page(List<JSONObject> records) {
        int num = pageNum();
        int size = pageSize();
        int from = Math.min(records.size(), (num - 1) * size);
        int to = Math.min(records.size(), from + size);
        JSONObject page = new JSONObject(true);
        page.put("list", new JSONArray(new ArrayList<Object>(records.subList(from, to))));
        page.put("total", records.size());
        page.put("pageNum", num);
        page.put("pageSize", size);
        page.put("pages", (records.size() + size - 1) / size);
        return page;
    }

    /** The uploaded part under this form key, or null. */
    Part part(String key) {
        return parts.get(key);
    }

    /** The first uploaded part, or null. */
    Part firstPart() {
        return parts.isEmpty() ? null : parts.values().iterator().next();
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty() || "null".equals(s.trim());
    }

    private void parseMultipart(String contentType, byte[] raw, JSONObject fields) {
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return;
        }
        String boundary = contentType.substring(at + "boundary=".length()).replace("\"", "").split(";")[0].trim();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(raw, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(raw, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(raw, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int dataEnd = next - 2; // CRLF before the next delimiter
            byte[] bytes = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(raw, dataStart, bytes, 0, bytes.length);
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            String type = null;
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) {
                    type = line.substring("content-type:".length()).trim();
                }
            }
            if (name != null) {
                parts.put(name, new Part(fileName, type, bytes));
                if (fileName == null) {
                    fields.put(name, new String(bytes, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerValue(String headers, String key) {
        String marker = " " + key + "=\"";
        int at = headers.indexOf(marker);
        if (at < 0) {
            marker = ";" + key + "=\"";
            at = headers.indexOf(marker);
        }
        if (at < 0) {
            return null;
        }
        int start = at + marker.length();
        int end = headers.indexOf('"', start);
        return end < 0 ? null : headers.substring(start, end);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
