// Stands in for the app's backend service (no such service can be reached here): customer
// accounts.
package com.jalvinor.software.comparisonnetwork.server;

import com.alibaba.fastjson.JSONObject;

/**
 * Records of "customers": the login phone (tel), password, company names, contact, level,
 * permissions, safety phone, e-mail, head image (an uploaded file id), parentId (the master
 * account of a sub-account, 0 for a master).
 */
class CustomerApi extends Api {
    static final String[] ORDER_STATES = {"draft_status", "wait_paid", "in_share_buy", "in_transport", "wait_shipped",
            "wait_received", "wait_balance", "wait_refund", "completed", "canceled"};

    CustomerApi(BackendStandIn server) {
        super(server);
    }

    @Override
    void register(Router router) {
        router.on("/customer/get", r -> view(store, r.user()));
    }

    /**
     * The customer as the screens read it (Userinfo, LoginInfor.customer): no password, the head
     * image's URL, both spellings of the master flag, and the counts of the user's orders by state.
     */
    static JSONObject view(Store store, JSONObject customer) {
        JSONObject view = copy(customer);
        view.remove("password");
        view.put("headImgUrl", FileApi.urlOf(store, customer.getString("headImg")));
        view.put("masterAccount", customer.getIntValue("parentId") == 0);
        view.put("isMasterAccount", customer.getIntValue("parentId") == 0);
        JSONObject counts = new JSONObject(true);
        for (String state : ORDER_STATES) {
            counts.put(state, 0);
        }
        for (JSONObject order : store.all("orders")) {
            if (order.getIntValue("customerId") == customer.getIntValue("id")) {
                String state = order.getString("orderStatus");
                counts.put(state, counts.getIntValue(state) + 1);
            }
        }
        view.put("counts", counts);
        int coupons = 0;
        for (JSONObject coupon : store.all("myCoupons")) {
            if (coupon.getIntValue("customerId") == customer.getIntValue("id") && "unused".equals(coupon.getString("status"))) {
                coupons++;
            }
        }
        view.put("couponCounts", String.valueOf(coupons));
        return view;
    }
}
