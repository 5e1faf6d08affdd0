// Stands in for the app's backend service (no such service can be reached here): what the
// handler groups share.
package com.jalvinor.software.comparisonnetwork.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** A group of handlers over the store, with the lookups and filters they share. */
abstract class Api {
    final BackendStandIn server;
    final Store store;

    Api(BackendStandIn server) {
        this.server = server;
        this.store = server.store();
    }

    /** Adds this group's paths to the router. */
    abstract void register(Router router);

    /** A deep copy of a record (answers never hand out the stored object). */
    static JSONObject copy(JSONObject record) {
        return (JSONObject) JSON.parse(record.toJSONString(), Feature.OrderedField);
    }

    static List<JSONObject> copies(List<JSONObject> records) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject record : records) {
            out.add(copy(record));
        }
        return out;
    }

    /** The record with this id, or a not-found error naming what. */
    JSONObject get(String collection, int id, String what) throws ApiError {
        JSONObject record = store.find(collection, id);
        if (record == null) {
            throw new ApiError(ApiError.NOT_FOUND, what + "不存在");
        }
        return record;
    }

    /** The record with this id that belongs to the user (its customerId), or a not-found error. */
    JSONObject owned(String collection, int id, int userId, String what) throws ApiError {
        JSONObject record = get(collection, id, what);
        if (record.getIntValue("customerId") != userId) {
            throw new ApiError(ApiError.NOT_FOUND, what + "不存在");
        }
        return record;
    }

    /** The user's records of a collection (customerId equal to the user's id), newest first. */
    List<JSONObject> mine(String collection, int userId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject record : store.all(collection)) {
            if (record.getIntValue("customerId") == userId) {
                out.add(0, record);
            }
        }
        return out;
    }

    /** Whether any of the fields holds the keyword (true for a null keyword). */
    static boolean matches(JSONObject record, String keyword, String... fields) {
        if (keyword == null) {
            return true;
        }
        for (String field : fields) {
            String value = record.getString(field);
            if (value != null && value.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the field equals the value as text (true for a null value). */
    static boolean is(JSONObject record, String field, Object value) {
        return value == null || String.valueOf(value).equals(record.getString(field));
    }

    /** Copies the given params (those posted) onto the record. */
    static void take(Request request, JSONObject record, String... fields) {
        for (String field : fields) {
            if (request.params().containsKey(field)) {
                record.put(field, request.params().get(field));
            }
        }
    }

    /** Sends a new code of this purpose to the phone or address (the stand-in only remembers it). */
    Object send(Request request, String purpose, String to) {
        store.newCode(purpose, to);
        return null;
    }

    /** Refuses unless the posted code (code or the given key) is the one last sent for this purpose. */
    Object check(Request request, String purpose, String to) throws ApiError {
        return check(request, "code", purpose, to);
    }

    Object check(Request request, String key, String purpose, String to) throws ApiError {
        String code = request.required(key, "验证码");
        if (!store.codeMatches(purpose, to, code)) {
            throw new ApiError(ApiError.REFUSED, "验证码错误");
        }
        return null;
    }

    /** The phone if it is 11 digits starting with 1. */
    static String phone(String phone) throws ApiError {
        if (!phone.matches("1\\d{10}")) {
            throw new ApiError(ApiError.BAD_PARAM, "请输入正确的手机号");
        }
        return phone;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
