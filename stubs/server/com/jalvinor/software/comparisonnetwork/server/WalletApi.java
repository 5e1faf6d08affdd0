// Stands in for the app's backend service (no such service can be reached here): the wallet and
// the money summaries of the account page.
package com.jalvinor.software.comparisonnetwork.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Records of "wallets" (balance, withdrawable, refund per customer), "shopCards" (prepaid cards
 * per shop) and "quotas" (credit lines). Paying takes the order's amount from the wallet balance
 * after the pay code sent to the safety phone is given back; nothing is paid otherwise.
 */
class WalletApi extends Api {
    WalletApi(BackendStandIn server) {
        super(server);
    }

    @Override
    void register(Router router) {
        router.on("/indentAPI/sendWalletPayCode", this::sendPayCode);
        router.on("/indentAPI/customer/walletPayFull", r -> pay(r, false));
        router.on("/indentAPI/customer/walletPayDeposit", r -> pay(r, true));
        router.on("/logisticsPlanAPI/pay/wallet", this::payPlan);
        router.on("/customerWalletAPI/myWallet", this::shopCards);
        router.on("/member/customer/yue", this::summary);
        router.on("/balanceAccount/customer/details", this::balanceAccount);
        router.on("/loanApplicationOrder/getMyLines", this::lines);
    }

    /** The user's wallet, or a not-found error when none is opened. */
    private JSONObject wallet(int userId) throws ApiError {
        for (JSONObject wallet : mine("wallets", userId)) {
            return wallet;
        }
        throw new ApiError(ApiError.NOT_FOUND, "尚未开通钱包");
    }

    private String safetyPhone(JSONObject user) throws ApiError {
        String phone = user.getString("safetyPhone");
        if (Request.blank(phone)) {
            throw new ApiError(ApiError.REFUSED, "请先绑定安全手机");
        }
        return phone;
    }

    private Object sendPayCode(Request request) throws ApiError {
        JSONObject user = request.user();
        wallet(user.getIntValue("id"));
        return send(request, "walletPay", safetyPhone(user));
    }

    /** Takes amount from the wallet once the pay code checks out. */
    private void charge(Request request, JSONObject user, double amount) throws ApiError {
        JSONObject wallet = wallet(user.getIntValue("id"));
        check(request, "walletPay", safetyPhone(user));
        if (wallet.getDoubleValue("balance") < amount) {
            throw new ApiError(ApiError.REFUSED, "钱包余额不足");
        }
        wallet.put("balance", Double.parseDouble(OrderApi.money(wallet.getDoubleValue("balance") - amount)));
        wallet.put("withdrawable", Math.min(wallet.getDoubleValue("withdrawable"), wallet.getDoubleValue("balance")));
    }

    /** Pays an order waiting for payment in full, or its deposit (params indentId, code). */
    private Object pay(Request request, boolean deposit) throws ApiError {
        JSONObject user = request.user();
        JSONObject order = owned("orders", request.requiredInt("indentId", "订单"), user.getIntValue("id"), "订单");
        if (!"wait_paid".equals(order.getString("orderStatus"))) {
            throw new ApiError(ApiError.REFUSED, "订单当前状态不能支付");
        }
        double amount = deposit ? order.getDoubleValue("downPayment") : order.getDoubleValue("buyerYingFu");
        if (deposit && order.getIntValue("depositPercentage") == 0) {
            throw new ApiError(ApiError.REFUSED, "该订单无需支付定金");
        }
        charge(request, user, amount);
        order.put("paidAmount", OrderApi.money(order.getDoubleValue("paidAmount") + amount));
        order.put("payMethod", request.str("type"));
        if (deposit) {
            order.put("depositPayStatus", "paid");
            order.put("payStatus", "deposit_paid");
            order.put("payStatusCN", "已付定金");
        } else {
            order.put("payStatus", "paid");
            order.put("payStatusCN", "已支付");
        }
        OrderApi.setState(order, "in_transport");
        JSONObject out = new JSONObject();
        out.put("paidAmount", order.getString("paidAmount"));
        return out;
    }

    /** Pays the rest of an order waiting for its balance (params planId, code). */
    private Object payPlan(Request request) throws ApiError {
        JSONObject user = request.user();
        JSONObject order = owned("orders", request.requiredInt("planId", "订单"), user.getIntValue("id"), "订单");
        if (!"wait_balance".equals(order.getString("orderStatus")) && !"in_transport".equals(order.getString("orderStatus"))) {
            throw new ApiError(ApiError.REFUSED, "订单当前状态不能支付");
        }
        double due = order.getDoubleValue("buyerYingFu") - order.getDoubleValue("paidAmount");
        if (due <= 0) {
            throw new ApiError(ApiError.REFUSED, "订单已付清");
        }
        charge(request, user, due);
        order.put("paidAmount", order.getString("buyerYingFu"));
        order.put("payStatus", "paid");
        order.put("payStatusCN", "已支付");
        if ("wait_balance".equals(order.getString("orderStatus"))) {
            OrderApi.setState(order, "completed");
        }
        for (JSONObject balance : store.all("balances")) {
            if (balance.getIntValue("indentId") == order.getIntValue("id")) {
                balance.put("status", "done");
                balance.put("statusCN", "已结算");
            }
        }
        return null;
    }

    private double creditLeft(int userId) {
        double left = 0;
        for (JSONObject quota : mine("quotas", userId)) {
            left += quota.getDoubleValue("limit") - quota.getDoubleValue("used");
        }
        return left;
    }

    private double cardsTotal(int userId) {
        double total = 0;
        for (JSONObject card : mine("shopCards", userId)) {
            total += card.getDoubleValue("balance");
        }
        return total;
    }

    /** {ke_yong_e_du: credit left, dian_pu_ka: shop cards total, tui_kuan_jin_e: refunds}. */
    private Object summary(Request request) throws ApiError {
        int userId = request.userId();
        JSONObject wallet = mine("wallets", userId).isEmpty() ? new JSONObject() : mine("wallets", userId).get(0);
        JSONObject out = new JSONObject(true);
        out.put("ke_yong_e_du", OrderApi.money(creditLeft(userId)));
        out.put("dian_pu_ka", OrderApi.money(cardsTotal(userId)));
        out.put("tui_kuan_jin_e", OrderApi.money(wallet.getDoubleValue("refund")));
        out.put("balance", OrderApi.money(wallet.getDoubleValue("balance")));
        return out;
    }

    /** The shop cards: {list: [{shopId, shopName, balance}], total}. */
    private Object shopCards(Request request) throws ApiError {
        List<JSONObject> cards = new ArrayList<>(copies(mine("shopCards", request.userId())));
        return request.page(cards);
    }

    /** {withdrawable, balance, frozen} of the wallet. */
    private Object balanceAccount(Request request) throws ApiError {
        JSONObject wallet = wallet(request.userId());
        JSONObject out = new JSONObject(true);
        out.put("withdrawable", OrderApi.money(wallet.getDoubleValue("withdrawable")));
        out.put("balance", OrderApi.money(wallet.getDoubleValue("balance")));
        out.put("frozen", OrderApi.money(wallet.getDoubleValue("frozen")));
        return out;
    }

    /** {availableAmount, lines: [...]} of the credit lines. */
    private Object lines(Request request) throws ApiError {
        int userId = request.userId();
        JSONObject out = new JSONObject(true);
        out.put("availableAmount", OrderApi.money(creditLeft(userId)));
        out.put("lines", copies(mine("quotas", userId)));
        return out;
    }
}
