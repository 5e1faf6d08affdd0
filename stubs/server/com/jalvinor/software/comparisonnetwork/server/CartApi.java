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
        router.on("/shopcarAPI/list", this::list);
        router.on("/shopcarAPI/editQty", this::editQty);
        router.on("/shopcarAPI/checkQty", this::checkQuantities);
        router.on("/shopcarAPI/remove", this::remove);
    }

    /** The cart by shop: {list: [{traffickerId, userName, total, list: [item with its product]}], total: shops}. */
    private Object list(Request request) throws ApiError {
        JSONObject user = request.user();
        java.util.Map<Integer, JSONObject> shops = new java.util.LinkedHashMap<>();
        for (JSONObject item : mine("cart", user.getIntValue("id"))) {
            JSONObject product = store.find("products", item.getIntValue("productId"));
            if (item.getIntValue("buyNow") != 0 || product == null) {
                continue;
            }
            int shopId = product.getIntValue("userId");
            JSONObject shop = shops.get(shopId);
            if (shop == null) {
                shop = new JSONObject(true);
                shop.put("traffickerId", shopId);
                shop.put("userName", product.getString("userName"));
                shop.put("total", 0);
                shop.put("list", new com.alibaba.fastjson.JSONArray());
                shops.put(shopId, shop);
            }
            shop.getJSONArray("list").add(itemView(item, product, user));
            shop.put("total", shop.getJSONArray("list").size());
        }
        JSONObject out = new JSONObject(true);
        out.put("list", new java.util.ArrayList<>(shops.values()));
        out.put("total", shops.size());
        return out;
    }

    /** A cart item as CarItem.ListBean reads it. */
    JSONObject itemView(JSONObject item, JSONObject product, JSONObject user) {
        JSONObject view = copy(item);
        view.put("productName", product.getString("name"));
        view.put("price", product.getDoubleValue("price"));
        view.put("traffickerId", product.getString("userId"));
        view.put("productAgio", product.getString("agio"));
        JSONObject shown = Products.view(store, product, user, null);
        // The cart rows know a product as product_up (on sale) or product_down.
        shown.put("status", "on_sale".equals(product.getString("status")) ? "product_up" : "product_down");
        view.put("product", shown);
        view.put("collect", Products.view(store, product, user, null).getBooleanValue("collectFlag"));
        return view;
    }

    /** Sets the qty of one of the user's cart items (params id, qty). */
    private Object editQty(Request request) throws ApiError {
        JSONObject item = owned("cart", request.id(), request.userId(), "购物车商品");
        JSONObject product = get("products", item.getIntValue("productId"), "商品");
        item.put("qty", plain(checkQty(product, request.number("qty"))));
        JSONObject out = new JSONObject();
        out.put("id", item.getIntValue("id"));
        out.put("qty", item.getString("qty"));
        return out;
    }

    /** Checks each posted {productId, qty} of "list" against stock and minimum order. */
    private Object checkQuantities(Request request) throws ApiError {
        request.user();
        com.alibaba.fastjson.JSONArray list = request.params().getJSONArray("list");
        if (list == null || list.isEmpty()) {
            throw new ApiError(ApiError.BAD_PARAM, "请选择商品");
        }
        for (int i = 0; i < list.size(); i++) {
            JSONObject line = list.getJSONObject(i);
            JSONObject product = get("products", line.getIntValue("productId"), "商品");
            try {
                checkQty(product, line.getDouble("qty"));
            } catch (ApiError e) {
                throw new ApiError(e.getCode(), product.getString("name") + "：" + e.getMessage());
            }
        }
        return null;
    }

    /** Removes the user's cart items with the posted ids (comma separated). */
    private Object remove(Request request) throws ApiError {
        int userId = request.userId();
        java.util.List<Integer> ids = request.ints("ids");
        if (ids.isEmpty()) {
            throw new ApiError(ApiError.BAD_PARAM, "请选择要删除的商品");
        }
        for (int id : ids) {
            owned("cart", id, userId, "购物车商品");
        }
        for (int id : ids) {
            store.remove("cart", id);
        }
        return ids.size();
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
        }
        double total = qty + item.getDoubleValue("qty");
        checkQty(product, total);
        item.put("qty", plain(total));
        if (!item.containsKey("id")) {
            store.add("cart", item);
        }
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
