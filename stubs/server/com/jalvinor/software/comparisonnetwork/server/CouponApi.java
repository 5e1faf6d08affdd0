// Stands in for the app's backend service (no such service can be reached here): coupons.
package com.jalvinor.software.comparisonnetwork.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Coupon kinds in "coupons" (source shop or platform, shopId, value couponValue, threshold
 * totalAmount, how they are given: sendMethod receive, viewproduct, inshop or collect, validity)
 * and the ones customers hold in "myCoupons" (couponId, status unused/used).
 */
class CouponApi extends Api {
    CouponApi(BackendStandIn server) {
        super(server);
    }

    @Override
    void register(Router router) {
        router.on("/myCoupon/customer/page", this::page);
        router.on("/myCoupon/customer/shopCanReciveCoupon", r -> offered(r, null));
        router.on("/myCoupon/customer/shopCanReciveActivityCoupon", r -> offered(r, r.required("sendMethod", "发放方式")));
        router.on("/myCoupon/customer/receive", this::receive);
        router.on("/myCoupon/customer/send", this::send);
        router.on("/myCoupon/customer/productCanUsedCoupon", this::usableForProduct);
    }

    static JSONObject definition(Store store, JSONObject mine) {
        JSONObject coupon = store.find("coupons", mine.getIntValue("couponId"));
        return coupon == null ? new JSONObject() : coupon;
    }

    static boolean expired(JSONObject coupon) {
        return today().compareTo(coupon.getString("expirationTime")) > 0;
    }

    /** As the app names it: can_used, used or expired. */
    static String status(Store store, JSONObject mine) {
        if ("used".equals(mine.getString("status"))) {
            return "used";
        }
        return expired(definition(store, mine)) ? "expired" : "can_used";
    }

    /** A coupon kind as the dialogs read it (the JSON text of CouponData.coupon). */
    private static JSONObject kind(JSONObject coupon, boolean received) {
        JSONObject view = copy(coupon);
        view.put("couponId", coupon.getString("id"));
        view.put("received", received);
        view.put("canBeReceive", !received);
        return view;
    }

    /** A held coupon as CouponData. */
    static JSONObject held(Store store, JSONObject mine) {
        JSONObject coupon = definition(store, mine);
        JSONObject row = new JSONObject(true);
        row.put("id", mine.getString("id"));
        row.put("coupon", kind(coupon, true).toJSONString());
        row.put("couponId", coupon.getString("id"));
        row.put("couponActivityId", coupon.getString("couponActivityId"));
        row.put("discountMoney", coupon.getString("couponValue"));
        row.put("totalAmount", coupon.getString("totalAmount"));
        row.put("leftAmount", coupon.getString("couponValue"));
        row.put("shopName", coupon.getString("shopName"));
        row.put("status", status(store, mine));
        row.put("effectiveTime", coupon.getString("effectiveTime"));
        row.put("expirationTime", coupon.getString("expirationTime"));
        return row;
    }

    /** The user's coupons of a status (can_used, used, expired) and source (shop, platform). */
    private Object page(Request request) throws ApiError {
        int userId = request.userId();
        String status = request.str("status");
        String source = request.str("couponSource");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject mine : mine("myCoupons", userId)) {
            if ((status == null || status.equals(status(store, mine)))
                    && (source == null || source.equals(definition(store, mine).getString("couponSource")))) {
                rows.add(held(store, mine));
            }
        }
        return request.page(rows);
    }

    private boolean holds(int userId, int couponId) {
        for (JSONObject mine : mine("myCoupons", userId)) {
            if (mine.getIntValue("couponId") == couponId) {
                return true;
            }
        }
        return false;
    }

    /** The shop's coupons still valid (only those given by sendMethod when posted): {list: [coupon]}. */
    private Object offered(Request request, String sendMethod) throws ApiError {
        int userId = request.userId();
        int shopId = request.requiredInt("shopId", "店铺");
        JSONArray list = new JSONArray();
        for (JSONObject coupon : store.all("coupons")) {
            if (coupon.getIntValue("shopId") == shopId && !expired(coupon)
                    && (sendMethod == null || sendMethod.equals(coupon.getString("sendMethod")))) {
                boolean received = holds(userId, coupon.getIntValue("id"));
                if (sendMethod == null || !received) {
                    list.add(kind(coupon, received));
                }
            }
        }
        JSONObject out = new JSONObject();
        out.put("list", list);
        return out;
    }

    private JSONObject give(int userId, JSONObject coupon) {
        JSONObject mine = new JSONObject(true);
        mine.put("customerId", userId);
        mine.put("couponId", coupon.getIntValue("id"));
        mine.put("status", "unused");
        mine.put("receivedTime", now());
        return store.add("myCoupons", mine);
    }

    /** Takes the posted coupons (receiveCoupons: [{couponId, couponActivityId}]). */
    private Object receive(Request request) throws ApiError {
        int userId = request.userId();
        JSONArray wanted = request.params().getJSONArray("receiveCoupons");
        if (wanted == null || wanted.isEmpty()) {
            throw new ApiError(ApiError.BAD_PARAM, "请选择优惠券");
        }
        List<JSONObject> coupons = new ArrayList<>();
        for (int i = 0; i < wanted.size(); i++) {
            JSONObject coupon = get("coupons", wanted.getJSONObject(i).getIntValue("couponId"), "优惠券");
            if (expired(coupon)) {
                throw new ApiError(ApiError.REFUSED, coupon.getString("name") + "已过期");
            }
            if (holds(userId, coupon.getIntValue("id"))) {
                throw new ApiError(ApiError.CONFLICT, "您已领取过" + coupon.getString("name"));
            }
            coupons.add(coupon);
        }
        for (JSONObject coupon : coupons) {
            give(userId, coupon);
        }
        return coupons.size();
    }

    /** Gives the user the shop's coupons handed out by the posted sendMethod that the user lacks. */
    private Object send(Request request) throws ApiError {
        int userId = request.userId();
        int shopId = request.requiredInt("shopId", "店铺");
        String method = request.required("sendMethod", "发放方式");
        int given = 0;
        for (JSONObject coupon : store.all("coupons")) {
            if (coupon.getIntValue("shopId") == shopId && method.equals(coupon.getString("sendMethod"))
                    && !expired(coupon) && !holds(userId, coupon.getIntValue("id"))) {
                give(userId, coupon);
                given++;
            }
        }
        if (given == 0) {
            throw new ApiError(ApiError.NOT_FOUND, "暂无可领取的优惠券");
        }
        return given;
    }

    /** The user's unused coupons of a source that fit the shop and the amount. */
    static List<JSONObject> usable(Store store, int userId, String source, int shopId, double amount) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject mine : store.all("myCoupons")) {
            JSONObject coupon = definition(store, mine);
            if (mine.getIntValue("customerId") == userId && "can_used".equals(status(store, mine))
                    && source.equals(coupon.getString("couponSource"))
                    && ("platform".equals(source) || coupon.getIntValue("shopId") == shopId)
                    && amount >= coupon.getDoubleValue("totalAmount")) {
                out.add(mine);
            }
        }
        return out;
    }

    static int countUsable(Store store, int userId, String source, int shopId, double amount) {
        return usable(store, userId, source, shopId, amount).size();
    }

    /** The held coupon with this id if it can be used here; null for no id; else the refusal. */
    static JSONObject usable(Store store, Integer myCouponId, int userId, String source, int shopId, double amount) throws ApiError {
        if (myCouponId == null || myCouponId <= 0) {
            return null;
        }
        for (JSONObject mine : usable(store, userId, source, shopId, amount)) {
            if (mine.getIntValue("id") == myCouponId) {
                return mine;
            }
        }
        throw new ApiError(ApiError.REFUSED, "该优惠券不可用");
    }

    /** The coupons usable on a product (params couponSource, productId, amount, shopId). */
    private Object usableForProduct(Request request) throws ApiError {
        int userId = request.userId();
        String source = request.required("couponSource", "优惠券类型");
        JSONObject product = get("products", request.requiredInt("productId", "商品"), "商品");
        Double amount = request.number("amount");
        if (amount == null) {
            amount = product.getDoubleValue("price") * (request.number("qty") == null ? 0 : request.number("qty"));
        }
        JSONArray out = new JSONArray();
        for (JSONObject mine : usable(store, userId, source, product.getIntValue("userId"), amount)) {
            out.add(held(store, mine));
        }
        return out;
    }
}
