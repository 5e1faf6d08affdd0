// Stands in for the app's backend service (no such service can be reached here): checkout and
// orders.
package com.jalvinor.software.comparisonnetwork.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Records of "orders": buyer (customerId), seller (traffickerId), state (orderStatus: draft_status
 * until the contract is signed, then wait_paid, in_transport once paid, wait_balance or completed
 * once received, wait_refund, canceled), amounts, receiver, and the lines in "list". Placing an
 * order takes the items out of the cart, locks their quantity and spends the chosen coupons.
 */
class OrderApi extends Api {
    private static final String[][] STATES = {{"draft_status", "待签署"}, {"wait_paid", "待支付"}, {"in_share_buy", "拼团中"},
            {"in_transport", "待收货"}, {"wait_balance", "待结算"}, {"wait_refund", "退款中"}, {"completed", "已完成"}, {"canceled", "已取消"}};

    OrderApi(BackendStandIn server) {
        super(server);
    }

    @Override
    void register(Router router) {
        router.on("/indentAPI/preview", r -> checkout(r, false, false));
        router.on("/indentAPI/add", r -> checkout(r, true, false));
        router.on("/indentAPI/bid/preview", r -> checkout(r, false, true));
        router.on("/indentAPI/bid/add", r -> checkout(r, true, true));
        router.on("/indentAPI/page", this::page);
        router.on("/indentAPI/detail", this::detail);
        router.on("/indentAPI/cancel", this::cancel);
        router.on("/indentAPI/cancelApply", this::cancelApply);
        router.on("/indentAPI/confirmReceipt", this::confirmReceipt);
        router.on("/indentAPI/delete", this::delete);
        router.on("/indentAPI/customer/orderCertCheck", this::certCheck);
        router.on("/indentBalanceAPI/customer/page", this::balances);
        router.on("/sign/handSign", this::handSign);
        router.on("/sign/confirm", this::signConfirm);
        router.on("/sign/resultDetail", this::signResult);
        router.on("/capital/vendorConfig/product", this::quota);
    }

    static void setState(JSONObject order, String state) {
        order.put("orderStatus", state);
        for (String[] s : STATES) {
            if (s[0].equals(state)) {
                order.put("orderStatusCN", s[1]);
            }
        }
    }

    static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /**
     * Prices the posted cart items (id: cart item ids, comma separated; qty: the quantity of a
     * single item) with the chosen coupons (myCouponId platform, myDpCouponId shop) and, when
     * place, creates the order. Answers NewCommitData.
     */
    private Object checkout(Request request, boolean place, boolean bid) throws ApiError {
        JSONObject user = request.user();
        int userId = user.getIntValue("id");
        List<Integer> ids = request.ints("id");
        if (ids.isEmpty()) {
            ids = request.ints("ids");
        }
        if (ids.isEmpty()) {
            throw new ApiError(ApiError.BAD_PARAM, "请选择商品");
        }
        Double singleQty = ids.size() == 1 ? request.number("qty") : null;
        List<JSONObject> items = new ArrayList<>();
        List<JSONObject> products = new ArrayList<>();
        int sellerId = -1;
        for (int id : ids) {
            JSONObject item = owned("cart", id, userId, "购物车商品");
            JSONObject product = get("products", item.getIntValue("productId"), "商品");
            if (sellerId != -1 && sellerId != product.getIntValue("userId")) {
                throw new ApiError(ApiError.REFUSED, "请选择同一店铺的商品下单");
            }
            sellerId = product.getIntValue("userId");
            double qty = singleQty != null ? singleQty : item.getDoubleValue("qty");
            if (qty > 0 && qty < product.getDoubleValue("minBuyQty")) {
                // Worded as the checkout screen reads it: it takes the number as the new quantity.
                throw new ApiError(ApiError.REFUSED, "最小购买数量为" + CartApi.plain(product.getDoubleValue("minBuyQty")) + product.getString("unitIdCN"));
            }
            CartApi.checkQty(product, qty);
            item = copy(item);
            item.put("qty", CartApi.plain(qty));
            items.add(item);
            products.add(product);
        }
        double total = 0;
        double freight = 0;
        JSONArray lines = new JSONArray();
        for (int i = 0; i < items.size(); i++) {
            JSONObject product = products.get(i);
            double qty = items.get(i).getDoubleValue("qty");
            double price = bid && product.getDouble("bidPrice") != null ? product.getDouble("bidPrice") : product.getDoubleValue("price");
            total += price * qty;
            freight += product.getDoubleValue("freightAmount") * qty;
            JSONObject line = new JSONObject(true);
            line.put("productId", product.getString("id"));
            line.put("productName", product.getString("name"));
            line.put("qty", CartApi.plain(qty));
            line.put("price", CartApi.plain(price));
            line.put("unitIdCN", product.getString("unitIdCN"));
            line.put("logo", product.getIntValue("logo"));
            line.put("addressPre", product.getString("addressPre"));
            line.put("storeAddress", product.getString("storeAddress"));
            line.put("docId", product.getString("docId"));
            line.put("remark", new JSONObject());
            lines.add(line);
        }
        JSONObject first = products.get(0);
        JSONObject platformCoupon = CouponApi.usable(store, request.integer("myCouponId"), userId, "platform", 0, total);
        JSONObject shopCoupon = CouponApi.usable(store, request.integer("myDpCouponId"), userId, "shop", sellerId, total);
        if (platformCoupon != null && shopCoupon != null
                && !CouponApi.definition(store, platformCoupon).getBooleanValue("canUseShopCoupon")) {
            throw new ApiError(ApiError.REFUSED, "该平台券不能与店铺券同时使用");
        }
        double couponAmount = platformCoupon == null ? 0 : CouponApi.definition(store, platformCoupon).getDoubleValue("couponValue");
        double dpCouponAmount = shopCoupon == null ? 0 : CouponApi.definition(store, shopCoupon).getDoubleValue("couponValue");
        double real = total + freight;
        double due = Math.max(0, real - couponAmount - dpCouponAmount);
        int depositPercentage = "deposit".equals(first.getString("payWay")) ? first.getIntValue("depositPercentage") : 0;
        JSONObject order = new JSONObject(true);
        order.put("type", bid ? "bid" : first.getBooleanValue("crudeOil") ? "oil" : "common");
        order.put("customerId", userId);
        order.put("traffickerId", String.valueOf(sellerId));
        order.put("traffickerName", first.getString("userName"));
        order.put("totalPrice", money(total));
        order.put("freightCharge", money(freight));
        order.put("realPrice", money(real));
        order.put("couponAmount", couponAmount);
        order.put("dpCouponAmount", dpCouponAmount);
        order.put("couponNumber", CouponApi.countUsable(store, userId, "platform", 0, total));
        order.put("couponDpNumber", CouponApi.countUsable(store, userId, "shop", sellerId, total));
        order.put("buyerYingFu", money(due));
        order.put("depositPercentage", depositPercentage);
        order.put("downPayment", Double.parseDouble(money(due * depositPercentage / 100)));
        // A common order is paid from the wallet: named as the wallet pay screen posts it.
        order.put("payMethod", "common".equals(request.str("paymentMethod")) ? "indent_pay_type_wallet" : request.str("paymentMethod"));
        order.put("isPartialPay", first.getBooleanValue("isPartialPay"));
        order.put("isLockPrice", request.str("isLockPrice"));
        order.put("cnys", !"brent".equals(first.getString("priceType")) && !"wti".equals(first.getString("priceType")));
        order.put("bidPriceType", bid ? first.getString("priceType") : "");
        order.put("canAddPlan", "false");
        order.put("evaluation", false);
        order.put("detailQty", items.size());
        order.put("receiveName", request.str("name"));
        order.put("receiveTel", request.str("tel"));
        order.put("receiveAddress", request.str("address"));
        order.put("longitude", request.number("longitude"));
        order.put("latitude", request.number("latitude"));
        order.put("msg", request.str("msg"));
        order.put("list", lines);
        if (!place) {
            return order;
        }
        if (request.str("address") == null || request.str("name") == null || request.str("tel") == null) {
            throw new ApiError(ApiError.BAD_PARAM, "请选择收货地址");
        }
        setState(order, "draft_status");
        order.put("payStatus", "unpaid");
        order.put("payStatusCN", "未支付");
        order.put("depositPayStatus", depositPercentage > 0 ? "unpaid" : "");
        order.put("paidAmount", "0");
        order.put("signStatus", "unsigned");
        order.put("createDate", now());
        order.put("platformCouponId", platformCoupon == null ? null : platformCoupon.getInteger("id"));
        order.put("shopCouponId", shopCoupon == null ? null : shopCoupon.getInteger("id"));
        store.add("orders", order);
        order.put("orderNo", "DD" + now().substring(0, 10).replace("-", "") + String.format("%04d", order.getIntValue("id")));
        for (int i = 0; i < lines.size(); i++) {
            lines.getJSONObject(i).put("id", order.getIntValue("id") * 100 + i + 1);
            lines.getJSONObject(i).put("indentId", order.getString("id"));
            JSONObject product = products.get(i);
            product.put("lockQty", product.getDoubleValue("lockQty") + items.get(i).getDoubleValue("qty"));
            store.remove("cart", items.get(i).getIntValue("id"));
        }
        for (JSONObject coupon : new JSONObject[]{platformCoupon, shopCoupon}) {
            if (coupon != null) {
                coupon.put("status", "used");
                coupon.put("usedTime", now());
            }
        }
        return view(order);
    }

    /** An order as the list and payment screens read it (NewCommitData), with id as text. */
    static JSONObject view(JSONObject order) {
        JSONObject view = copy(order);
        view.put("id", order.getString("id"));
        return view;
    }

    private JSONObject mineOrder(Request request, String key) throws ApiError {
        return owned("orders", request.requiredInt(key, "订单"), request.userId(), "订单");
    }

    /** The user's orders by orderStatus (empty for all), type and evaluation, newest first. */
    private Object page(Request request) throws ApiError {
        int userId = request.userId();
        String state = request.str("orderStatus");
        String type = request.str("type");
        if ("none".equals(type) || "nono".equals(type)) {
            type = null;
        }
        Boolean evaluated = request.bool("evaluation");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject order : mine("orders", userId)) {
            if (is(order, "orderStatus", state) && is(order, "type", type)
                    && (evaluated == null || order.getBooleanValue("evaluation") == evaluated)) {
                rows.add(view(order));
            }
        }
        return request.page(rows);
    }

    /** OrderInfor: the order with its amounts in words for display. */
    private Object detail(Request request) throws ApiError {
        JSONObject order = mineOrder(request, "id");
        JSONObject view = copy(order);
        view.put("totalPriceCN", "¥" + order.getString("totalPrice"));
        view.put("realPriceCN", "¥" + order.getString("buyerYingFu"));
        JSONArray lines = view.getJSONArray("list");
        for (int i = 0; i < lines.size(); i++) {
            JSONObject line = lines.getJSONObject(i);
            line.put("priceCN", line.getString("price") + "元/" + line.getString("unitIdCN"));
            line.put("docUrl", Request.blank(line.getString("docId")) ? "" : FileApi.urlOf(store, line.getString("docId")));
        }
        return view;
    }

    /** Releases the quantity an order locked. */
    private void unlock(JSONObject order) {
        JSONArray lines = order.getJSONArray("list");
        for (int i = 0; i < lines.size(); i++) {
            JSONObject product = store.find("products", lines.getJSONObject(i).getIntValue("productId"));
            if (product != null) {
                product.put("lockQty", Math.max(0, product.getDoubleValue("lockQty") - lines.getJSONObject(i).getDoubleValue("qty")));
            }
        }
    }

    /** Cancels an order not yet paid; its quantity and coupons are given back. */
    private Object cancel(Request request) throws ApiError {
        return cancel(request.store, mineOrder(request, "id"));
    }

    private Object cancel(Store store, JSONObject order) throws ApiError {
        String state = order.getString("orderStatus");
        if (!"draft_status".equals(state) && !"wait_paid".equals(state)) {
            throw new ApiError(ApiError.REFUSED, "当前订单状态不能取消");
        }
        unlock(order);
        for (String key : new String[]{"platformCouponId", "shopCouponId"}) {
            JSONObject coupon = order.getInteger(key) == null ? null : store.find("myCoupons", order.getIntValue(key));
            if (coupon != null) {
                coupon.put("status", "unused");
            }
        }
        setState(order, "canceled");
        return null;
    }

    /**
     * Cancels with a reason (params businessId, applyReason): an order not yet paid is canceled at
     * once; a paid one not yet completed waits for its refund.
     */
    private Object cancelApply(Request request) throws ApiError {
        JSONObject order = mineOrder(request, "businessId");
        String reason = request.required("applyReason", "取消原因");
        if ("draft_status".equals(order.getString("orderStatus")) || "wait_paid".equals(order.getString("orderStatus"))) {
            order.put("cancelReason", reason);
            return cancel(request.store, order);
        }
        if (!"in_transport".equals(order.getString("orderStatus")) && !"wait_balance".equals(order.getString("orderStatus"))) {
            throw new ApiError(ApiError.REFUSED, "当前订单状态不能申请取消");
        }
        order.put("cancelReason", reason);
        order.put("stateBeforeRefund", order.getString("orderStatus"));
        setState(order, "wait_refund");
        return null;
    }

    /** The buyer confirms receipt: completed when fully paid, else waiting for the balance. */
    private Object confirmReceipt(Request request) throws ApiError {
        JSONObject order = mineOrder(request, "id");
        if (!"in_transport".equals(order.getString("orderStatus"))) {
            throw new ApiError(ApiError.REFUSED, "当前订单状态不能确认收货");
        }
        boolean paid = "paid".equals(order.getString("payStatus"));
        setState(order, paid ? "completed" : "wait_balance");
        JSONArray lines = order.getJSONArray("list");
        for (int i = 0; i < lines.size(); i++) {
            JSONObject product = store.find("products", lines.getJSONObject(i).getIntValue("productId"));
            if (product != null) {
                double qty = lines.getJSONObject(i).getDoubleValue("qty");
                product.put("lockQty", Math.max(0, product.getDoubleValue("lockQty") - qty));
                product.put("sales", product.getDoubleValue("sales") + qty);
            }
        }
        if (!paid) {
            JSONObject balance = new JSONObject(true);
            balance.put("indentId", order.getIntValue("id"));
            balance.put("customerId", order.getIntValue("customerId"));
            balance.put("amount", money(order.getDoubleValue("buyerYingFu") - order.getDoubleValue("paidAmount")));
            balance.put("status", "wait");
            balance.put("statusCN", "待结算");
            balance.put("createTime", now());
            store.add("balances", balance);
        }
        return null;
    }

    /** Deletes a completed or canceled order. */
    private Object delete(Request request) throws ApiError {
        JSONObject order = mineOrder(request, "id");
        if (!"completed".equals(order.getString("orderStatus")) && !"canceled".equals(order.getString("orderStatus"))) {
            throw new ApiError(ApiError.REFUSED, "只能删除已完成或已取消的订单");
        }
        store.remove("orders", order.getIntValue("id"));
        return null;
    }

    /** Refuses with {@link ApiError#CERT_EXPIRED} (message: the certificate's name) when the buyer's licence has expired. */
    private Object certCheck(Request request) throws ApiError {
        JSONObject user = request.user();
        String end = user.getString("certEndDate");
        if (!Request.blank(end) && end.compareTo(today()) < 0) {
            throw new ApiError(ApiError.CERT_EXPIRED, "营业执照");
        }
        return null;
    }

    /** The settlements of one of the user's orders. */
    private Object balances(Request request) throws ApiError {
        JSONObject order = mineOrder(request, "indentId");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject balance : store.all("balances")) {
            if (balance.getIntValue("indentId") == order.getIntValue("id")) {
                rows.add(copy(balance));
            }
        }
        return request.page(rows);
    }

    private List<JSONObject> ordersOf(Request request) throws ApiError {
        int userId = request.userId();
        List<Integer> ids = request.ints("ids");
        if (ids.isEmpty()) {
            throw new ApiError(ApiError.BAD_PARAM, "订单不能为空");
        }
        List<JSONObject> orders = new ArrayList<>();
        for (int id : ids) {
            orders.add(owned("orders", id, userId, "订单"));
        }
        return orders;
    }

    /** The contract-signing page for the orders: {signUrl}. Opening it signs them (the e-sign service's part). */
    private Object handSign(Request request) throws ApiError {
        StringBuilder ids = new StringBuilder();
        for (JSONObject order : ordersOf(request)) {
            if (!"draft_status".equals(order.getString("orderStatus"))) {
                throw new ApiError(ApiError.REFUSED, "订单" + order.getString("orderNo") + "无需签署");
            }
            order.put("signStatus", "signing");
            ids.append(ids.length() == 0 ? "" : ",").append(order.getIntValue("id"));
        }
        JSONObject out = new JSONObject();
        out.put("signUrl", server.url() + "/sign/confirm?ids=" + ids);
        return out;
    }

    /** The signing page: signs the orders it names (those waiting for a signature). */
    private Object signConfirm(Request request) throws ApiError {
        List<Integer> ids = request.ints("ids");
        int signed = 0;
        for (int id : ids) {
            JSONObject order = store.find("orders", id);
            if (order != null && "signing".equals(order.getString("signStatus"))) {
                order.put("signStatus", "signed");
                setState(order, "wait_paid");
                signed++;
            }
        }
        if (signed == 0) {
            throw new ApiError(ApiError.NOT_FOUND, "没有待签署的合同");
        }
        return signed;
    }

    /** {reason: "true"} when every order named is signed. */
    private Object signResult(Request request) throws ApiError {
        boolean all = true;
        for (JSONObject order : ordersOf(request)) {
            all &= "signed".equals(order.getString("signStatus"));
        }
        JSONObject out = new JSONObject();
        out.put("reason", String.valueOf(all));
        return out;
    }

    /** The user's quota with a fund provider for a payment type: {ifConfig, depositRatio, leftLimit, price}. */
    private Object quota(Request request) throws ApiError {
        int userId = request.userId();
        String type = request.required("type", "额度类型");
        JSONObject out = new JSONObject(true);
        out.put("ifConfig", false);
        out.put("depositRatio", 0);
        out.put("leftLimit", "0");
        out.put("price", "0");
        for (JSONObject quota : mine("quotas", userId)) {
            if (type.equals(quota.getString("type")) && is(quota, "capitalUserId", request.str("capitalUserId"))) {
                out.put("ifConfig", true);
                out.put("depositRatio", quota.getIntValue("depositRatio"));
                out.put("leftLimit", money(quota.getDoubleValue("limit") - quota.getDoubleValue("used")));
                out.put("price", money(quota.getDoubleValue("limit")));
            }
        }
        return out;
    }
}
