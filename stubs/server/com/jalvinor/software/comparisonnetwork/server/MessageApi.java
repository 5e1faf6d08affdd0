// Stands in for the app's backend service (no such service can be reached here): messages,
// system notices and dictionary values.
package com.jalvinor.software.comparisonnetwork.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Records of "messages" {customerId, msgType: system_message or mark_message, title, content,
 * senderDate, read}, "sysNotices" {title, content, readBy: user ids} and "dicts" {category, key,
 * value}. Listing messages marks the listed ones read.
 */
class MessageApi extends Api {
    MessageApi(BackendStandIn server) {
        super(server);
    }

    @Override
    void register(Router router) {
        router.on("/message/findByMessage", this::messages);
        router.on("/message/countMessage", this::countUnread);
        router.on("/sysNotice/unreadNum", this::unreadNotices);
        router.on("/dict/getListValue", this::dictionary);
    }

    private Object messages(Request request) throws ApiError {
        int userId = request.userId();
        String type = request.required("msgType", "消息类型");
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject message : store.all("messages")) {
            if (message.getIntValue("customerId") == userId && type.equals(message.getString("msgType"))) {
                mine.add(message);
            }
        }
        mine.sort((a, b) -> b.getString("senderDate").compareTo(a.getString("senderDate")));
        JSONObject page = request.page(copies(mine));
        for (Object shown : page.getJSONArray("list")) {
            JSONObject stored = store.find("messages", ((JSONObject) shown).getIntValue("id"));
            stored.put("read", true);
        }
        return page;
    }

    /** {total: unread messages, system_message: n, mark_message: n}. */
    private Object countUnread(Request request) throws ApiError {
        int userId = request.userId();
        JSONObject out = new JSONObject(true);
        int total = 0;
        out.put("system_message", 0);
        out.put("mark_message", 0);
        for (JSONObject message : store.all("messages")) {
            if (message.getIntValue("customerId") == userId && !message.getBooleanValue("read")) {
                String type = message.getString("msgType");
                out.put(type, out.getIntValue(type) + 1);
                total++;
            }
        }
        out.put("total", total);
        return out;
    }

    /** The number of system notices the user has not read. */
    private Object unreadNotices(Request request) throws ApiError {
        int userId = request.userId();
        int unread = 0;
        for (JSONObject notice : store.all("sysNotices")) {
            JSONArray readBy = notice.getJSONArray("readBy");
            if (readBy == null || !readBy.contains(userId)) {
                unread++;
            }
        }
        return unread;
    }

    /** The values of the posted categories: {category: {key: value}}. */
    private Object dictionary(Request request) throws ApiError {
        JSONArray categories = request.params().getJSONArray("categorys");
        if (categories == null || categories.isEmpty()) {
            throw new ApiError(ApiError.BAD_PARAM, "字典类别不能为空");
        }
        JSONObject out = new JSONObject(true);
        for (Object category : categories) {
            JSONObject values = new JSONObject(true);
            for (JSONObject entry : store.all("dicts")) {
                if (String.valueOf(category).equals(entry.getString("category"))) {
                    values.put(entry.getString("key"), entry.getString("value"));
                }
            }
            out.put(String.valueOf(category), values);
        }
        return out;
    }
}
