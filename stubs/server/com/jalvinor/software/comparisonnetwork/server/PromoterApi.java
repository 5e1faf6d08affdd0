// Stands in for the app's backend service (no such service can be reached here): the promoter
// ("channel") side.
package com.jalvinor.software.comparisonnetwork.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Records of "promoters" (phone, password, type personal/company/platform, names, review state,
 * customerId of the customer account bound to it), their orders ("promoterOrders"), incomes
 * ("promoterIncomes") and bank cards ("promoterBankcards"). Promoter tokens are their own.
 */
class PromoterApi extends Api {
    PromoterApi(BackendStandIn server) {
        super(server);
    }

    @Override
    void register(Router router) {
        router.on("/promoter/account/loginByPwd", this::loginByPwd);
        router.on("/promoter/account/sendLoginCode", r -> send(r, "promoterLogin", registered(r.required("phone", "手机号"))));
        router.on("/promoter/account/loginByCode", this::loginByCode);
        router.on("/promoter/account/sendRegisterCode", r -> send(r, "promoterRegister", unregistered(r.required("phone", "手机号"))));
        router.on("/promoter/account/checkRegisterCode", r -> check(r, "promoterRegister", r.required("phone", "手机号")));
        router.on("/promoter/account/register", this::register);
        router.on("/promoter/account/details", r -> view(promoter(r)));
        router.on("/promoter/account/changePwdByOldPwd", this::changePassword);
        router.on("/promoter/account/sendChangePhoneCode", r -> send(r, "promoterOldPhone", promoter(r).getString("phone")));
        router.on("/promoter/account/validChangePhoneCode", r -> check(r, "promoterOldPhone", promoter(r).getString("phone")));
        router.on("/promoter/account/sendBindPhoneCode", r -> {
            promoter(r);
            return send(r, "promoterNewPhone", unregistered(r.required("phone", "手机号")));
        });
        router.on("/promoter/account/changPhone", this::changePhone);
        router.on("/promoter/account/customer/login", this::fromCustomer);
        router.on("/promoter/jumpCustomer", this::toCustomer);
        router.on("/promoter/order/total", this::total);
        router.on("/promoter/order/page", r -> r.page(between(r, "promoterOrders", "updateTime")));
        router.on("/promoter/incomeDetails/page", r -> r.page(between(r, "promoterIncomes", "paymentTime")));
        router.on("/promoter/bankcard/list", r -> new JSONArray(new ArrayList<Object>(copies(ofPromoter("promoterBankcards", promoter(r))))));
        router.on("/promoter/bankcard/update", this::updateCard);
    }

    /** The signed-in promoter, or a not-signed-in error. */
    private JSONObject promoter(Request request) throws ApiError {
        Integer id = store.promoterSessionUser(request.token());
        JSONObject promoter = id == null ? null : store.find("promoters", id);
        if (promoter == null) {
            throw new ApiError(ApiError.NOT_SIGNED_IN, "登录已失效，请重新登录");
        }
        return promoter;
    }

    private static JSONObject view(JSONObject promoter) {
        JSONObject view = copy(promoter);
        view.remove("password");
        return view;
    }

    private String registered(String phone) throws ApiError {
        if (store.findBy("promoters", "phone", phone(phone)) == null) {
            throw new ApiError(ApiError.NOT_FOUND, "该手机号未注册");
        }
        return phone;
    }

    private String unregistered(String phone) throws ApiError {
        if (store.findBy("promoters", "phone", phone(phone)) != null) {
            throw new ApiError(ApiError.CONFLICT, "该手机号已注册");
        }
        return phone;
    }

    /** Opens a promoter session: LoginInfor {token, loginMode, promoter}. */
    private JSONObject signedIn(JSONObject promoter, String mode) {
        JSONObject out = new JSONObject(true);
        out.put("token", store.openPromoterSession(promoter.getIntValue("id")));
        out.put("loginMode", mode);
        out.put("promoter", view(promoter));
        return out;
    }

    private Object loginByPwd(Request request) throws ApiError {
        String phone = request.str("phone") != null ? request.str("phone") : request.required("tel", "手机号");
        String password = request.str("password") != null ? request.str("password") : request.required("pwd", "密码");
        JSONObject promoter = store.findBy("promoters", "phone", registered(phone));
        if (!password.equals(promoter.getString("password"))) {
            throw new ApiError(ApiError.REFUSED, "账号或密码错误");
        }
        return signedIn(promoter, "password");
    }

    private Object loginByCode(Request request) throws ApiError {
        String phone = registered(request.required("phone", "手机号"));
        check(request, "promoterLogin", phone);
        return signedIn(store.findBy("promoters", "phone", phone), "code");
    }

    private static final String[] FIELDS = {"type", "name", "companyName", "platformName", "platformWebsite", "contactName",
            "contactTel", "idCardNo", "province", "city", "county", "address", "businessLicense", "imgIdCardFront",
            "imgIdCardBack", "imgBusinessLicense", "inviter"};

    private Object register(Request request) throws ApiError {
        String phone = unregistered(request.required("phone", "手机号"));
        check(request, "promoterRegister", phone);
        String password = request.required("password", "密码");
        if (password.length() < 6 || password.length() > 20) {
            throw new ApiError(ApiError.BAD_PARAM, "请输入6-20位密码");
        }
        if (request.str("confirmPwd") != null && !password.equals(request.str("confirmPwd"))) {
            throw new ApiError(ApiError.BAD_PARAM, "两次密码输入不一致");
        }
        String type = request.required("type", "类型");
        if ("company".equals(type)) {
            request.required("companyName", "公司名称");
        } else if ("platform".equals(type)) {
            request.required("platformName", "平台名称");
        } else {
            request.required("name", "姓名");
        }
        JSONObject promoter = new JSONObject(true);
        promoter.put("uuid", "P" + String.format("%04d", store.all("promoters").size() + 1));
        promoter.put("phone", phone);
        promoter.put("password", password);
        take(request, promoter, FIELDS);
        promoter.put("checkStatus", "wait");
        promoter.put("checkStatusCN", "待审核");
        promoter.put("customerId", 0);
        promoter.put("createTime", now());
        store.add("promoters", promoter);
        JSONObject out = new JSONObject();
        out.put("id", promoter.getIntValue("id"));
        return out;
    }

    private Object changePassword(Request request) throws ApiError {
        JSONObject promoter = promoter(request);
        if (!request.required("oldPassword", "原密码").equals(promoter.getString("password"))) {
            throw new ApiError(ApiError.REFUSED, "原密码错误");
        }
        String password = request.required("password", "新密码");
        if (password.length() < 6 || password.length() > 20) {
            throw new ApiError(ApiError.BAD_PARAM, "请输入6-20位密码");
        }
        promoter.put("password", password);
        return null;
    }

    private Object changePhone(Request request) throws ApiError {
        JSONObject promoter = promoter(request);
        String newPhone = unregistered(request.required("newPhone", "新手机号"));
        check(request, "oldPhoneCode", "promoterOldPhone", promoter.getString("phone"));
        check(request, "newPhoneCode", "promoterNewPhone", newPhone);
        promoter.put("phone", newPhone);
        return null;
    }

    /** A signed-in customer opens the promoter account bound to it. */
    private Object fromCustomer(Request request) throws ApiError {
        JSONObject user = request.user();
        JSONObject promoter = store.findBy("promoters", "customerId", user.getIntValue("id"));
        if (promoter == null) {
            throw new ApiError(ApiError.NOT_FOUND, "未绑定渠道商账号");
        }
        return signedIn(promoter, "customer");
    }

    /** A signed-in promoter opens the customer account bound to it: LoginInfor with the customer. */
    private Object toCustomer(Request request) throws ApiError {
        JSONObject promoter = promoter(request);
        JSONObject user = store.find("customers", promoter.getIntValue("customerId"));
        if (user == null) {
            throw new ApiError(ApiError.NOT_FOUND, "未绑定买家账号");
        }
        JSONObject out = new JSONObject(true);
        out.put("token", store.openSession(user.getIntValue("id")));
        out.put("loginMode", "promoter");
        out.put("customer", CustomerApi.view(store, user));
        return out;
    }

    private List<JSONObject> ofPromoter(String collection, JSONObject promoter) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject record : store.all(collection)) {
            if (record.getIntValue("promoterId") == promoter.getIntValue("id")) {
                out.add(record);
            }
        }
        return out;
    }

    /** The promoter's records whose time field lies within the posted startTime and endTime, newest first. */
    private List<JSONObject> between(Request request, String collection, String field) throws ApiError {
        String start = request.str("startTime");
        String end = request.str("endTime");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject record : ofPromoter(collection, promoter(request))) {
            String time = record.getString(field);
            if ((start == null || time.compareTo(start) >= 0) && (end == null || time.compareTo(end) <= 0)) {
                out.add(0, copy(record));
            }
        }
        return out;
    }

    /** Sums of the promoter's orders in the period. */
    private Object total(Request request) throws ApiError {
        double award = 0;
        double unbalanced = 0;
        double qty = 0;
        List<String> users = new ArrayList<>();
        List<JSONObject> orders = between(request, "promoterOrders", "updateTime");
        for (JSONObject order : orders) {
            award += order.getDoubleValue("awardAmount");
            qty += order.getDoubleValue("orderRealQty");
            if (!order.getBooleanValue("balanced")) {
                unbalanced += order.getDoubleValue("awardAmount");
            }
            if (!users.contains(order.getString("username"))) {
                users.add(order.getString("username"));
            }
        }
        JSONObject out = new JSONObject(true);
        out.put("totalAwardAmount", String.format("%.2f", award));
        out.put("unBalanceAmount", String.format("%.2f", unbalanced));
        out.put("totalTradeQty", CartApi.plain(qty));
        out.put("totalOrderQty", orders.size());
        out.put("totalUserQty", users.size());
        return out;
    }

    private Object updateCard(Request request) throws ApiError {
        JSONObject promoter = promoter(request);
        // Without an id (no card yet) the card is added.
        JSONObject card = request.integer("id") == null ? new JSONObject(true) : get("promoterBankcards", request.id(), "银行卡");
        if (card.containsKey("id") && card.getIntValue("promoterId") != promoter.getIntValue("id")) {
            throw new ApiError(ApiError.NOT_FOUND, "银行卡不存在");
        }
        String cardNo = request.required("bankCardNo", "银行卡号");
        if (!cardNo.matches("\\d{12,19}")) {
            throw new ApiError(ApiError.BAD_PARAM, "请输入正确的银行卡号");
        }
        card.put("bankCardNo", cardNo);
        card.put("bankName", request.required("bankName", "开户银行"));
        card.put("subbranchBankName", request.required("subbranchBankName", "开户支行"));
        String type = request.required("type", "账户类型");
        card.put("type", type);
        card.put("typeCN", "company".equals(type) ? "公户" : "私户");
        card.put("checkStatus", "un_check");
        if (!card.containsKey("id")) {
            card.put("promoterId", promoter.getIntValue("id"));
            store.add("promoterBankcards", card);
        }
        return null;
    }
}
