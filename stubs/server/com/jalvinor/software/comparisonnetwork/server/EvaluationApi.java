// Stands in for the app's backend service (no such service can be reached here): buyers'
// comments on completed orders.
package com.jalvinor.software.comparisonnetwork.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** Records of "evaluations" {orderId, productId, customerId, customerName, productName, content, imgs, createTime}. */
class EvaluationApi extends Api {
    EvaluationApi(BackendStandIn server) {
        super(server);
    }

    @Override
    void register(Router router) {
        router.on("/indentEvaluation/customer/evaluate", this::evaluate);
        router.on("/indentEvaluation/customer/get", this::get);
    }

    /** Comments a completed order of the user once (params indentId, content, imgs: uploaded file ids, kept as ids). */
    private Object evaluate(Request request) throws ApiError {
        JSONObject user = request.user();
        JSONObject order = owned("orders", request.requiredInt("indentId", "订单"), user.getIntValue("id"), "订单");
        String content = request.required("content", "评价内容");
        if (!"completed".equals(order.getString("orderStatus"))) {
            throw new ApiError(ApiError.REFUSED, "订单完成后才能评价");
        }
        if (order.getBooleanValue("evaluation")) {
            throw new ApiError(ApiError.CONFLICT, "该订单已评价");
        }
        // Kept as the uploaded files' ids: the screens put the image address before each.
        StringBuilder urls = new StringBuilder();
        for (int id : request.ints("imgs")) {
            if (FileApi.urlOf(store, id) == null) {
                throw new ApiError(ApiError.NOT_FOUND, "图片不存在");
            }
            urls.append(urls.length() == 0 ? "" : ",").append(id);
        }
        JSONArray lines = order.getJSONArray("list");
        String name = Request.blank(user.getString("shortName")) ? user.getString("contactName") : user.getString("shortName");
        for (int i = 0; i < lines.size(); i++) {
            JSONObject evaluation = new JSONObject(true);
            evaluation.put("orderId", order.getIntValue("id"));
            evaluation.put("productId", lines.getJSONObject(i).getIntValue("productId"));
            evaluation.put("customerId", user.getIntValue("id"));
            evaluation.put("customerName", name);
            evaluation.put("productName", lines.getJSONObject(i).getString("productName"));
            evaluation.put("content", content);
            evaluation.put("imgs", urls.toString());
            evaluation.put("createTime", now());
            store.add("evaluations", evaluation);
        }
        order.put("evaluation", true);
        return null;
    }

    /** The comments the user left on one order (param id): a list. */
    private Object get(Request request) throws ApiError {
        JSONObject order = owned("orders", request.id(), request.userId(), "订单");
        JSONArray out = new JSONArray();
        for (JSONObject evaluation : store.all("evaluations")) {
            if (evaluation.getIntValue("orderId") == order.getIntValue("id")
                    && evaluation.getIntValue("customerId") == order.getIntValue("customerId")) {
                out.add(copy(evaluation));
            }
        }
        if (out.isEmpty()) {
            throw new ApiError(ApiError.NOT_FOUND, "该订单尚未评价");
        }
        return out;
    }
}
