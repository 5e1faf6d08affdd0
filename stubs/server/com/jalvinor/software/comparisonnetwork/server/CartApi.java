// Stands in for the app's backend service (no such service can be reached here): the cart.
package com.jalvinor.software.comparisonnetwork.server;

import com.alibaba.fastjson.JSONObject;

/**
 * The cart: records of "cart" {customerId, productId, qty, buyNow, createDate}. Items put in with
 * buyNow 1 are for an immediate order and are not listed or counted as the cart.
 */
class CartApi extends Api {
    CartApi(BackendStandIn server) {
        super(server);
    }

    @Override
    void register(Router router) {
        router.on("/shopcarAPI/add", this::add);
        router.on("/shopcarAPI/count", this::count);
    }

    /** Puts qty of a product in the cart (added to the same product's item unless buyNow); answers {id}. */
    private Object add(Request request) throws ApiError {
        int userId = request.userId();
        int productId = request.requiredInt("productId", "商品");
        JSONObject product = get("products", productId, "商品");
        Double qty = request.number("qty");
        if (qty == null || qty <= 0) {
            throw new ApiError(ApiError.BAD_PARAM, "请输入购买数量");
        }
        boolean buyNow = request.integer("buyNow") != null && request.integer("buyNow") == 1;
        if (product.getIntValue("userId") == userId) {
            throw new ApiError(ApiError.REFUSED, "不能购买自己发布的商品");
        }
        JSONObject item = null;
        if (!buyNow) {
            for (JSONObject existing : mine("cart", userId)) {
                if (existing.getIntValue("productId") == productId && existing.getIntValue("buyNow") == 0) {
                    item = existing;
                }
            }
        }
        if (item == null) {
            item = new JSONObject(true);
            item.put("customerId", userId);
            item.put("productId", productId);
            item.put("qty", "0");
            item.put("buyNow", buyNow ? 1 : 0);
            item.put("createDate", now());
            store.add("cart", item);
        }
        double total = qty + item.getDoubleValue("qty");
        checkQty(product, total);
        item.put("qty", plain(total));
        JSONObject out = new JSONObject();
        out.put("id", item.getIntValue("id"));
        return out;
    }

    /** The qty if the product can be bought in that amount, else the refusal. */
    static double checkQty(JSONObject product, Double qty) throws ApiError {
        if (qty == null || qty <= 0) {
            throw new ApiError(ApiError.BAD_PARAM, "请输入购买数量");
        }
        if (!"on_sale".equals(product.getString("status"))) {
            throw new ApiError(ApiError.REFUSED, "商品已下架");
        }
        String unit = product.getString("unitIdCN");
        if (qty < product.getDoubleValue("minBuyQty")) {
            throw new ApiError(ApiError.REFUSED, "最小起订量为" + plain(product.getDoubleValue("minBuyQty")) + unit);
        }
        if (qty > Products.available(product)) {
            throw new ApiError(ApiError.REFUSED, "库存不足，剩余" + plain(Products.available(product)) + unit);
        }
        return qty;
    }

    /** 20.0 as "20", 20.5 as "20.5". */
    static String plain(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    /** The number of items in the user's cart. */
    private Object count(Request request) throws ApiError {
        int n = 0;
        for (JSONObject item : mine("cart", request.userId())) {
            if (item.getIntValue("buyNow") == 0) {
                n++;
            }
        }
        return n;
    }
}
