// Stands in for the app's backend service (no such service can be reached here): customer
// accounts.
package com.jalvinor.software.comparisonnetwork.server;

import com.alibaba.fastjson.JSONArray;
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
        router.on("/customer/getParent", r -> view(store, master(r.user())));
        router.on("/customer/getAccountNo", this::accountNo);
        router.on("/customer/editCron", this::editHead);
        // sign-in and sign-out
        router.on("/customer/checkIsRegister", this::checkIsRegister);
        router.on("/customer/findByTelToOrgName", this::companiesOfTel);
        router.on("/customer/login", this::login);
        router.on("/customer/sendLoginCode", r -> send(r, "login", registeredTel(r, "phone")));
        router.on("/customer/loginByCode", this::loginByCode);
        router.on("/customer/logout", this::logout);
        // registration and the forgotten password
        router.on("/customer/sendRegisterCode", r -> send(r, "register", newTel(r, "phone")));
        router.on("/trade/sendRegisterCode", r -> send(r, "register", newTel(r, "phone")));
        router.on("/customer/checkRegisterCode", r -> check(r, "register", r.required("phone", "手机号")));
        router.on("/trade/checkRegisterCode", r -> check(r, "register", r.required("phone", "手机号")));
        router.on("/customer/personRegister", this::personRegister);
        router.on("/customer/register", r -> companyRegister(r, "customer"));
        router.on("/trade/register", r -> companyRegister(r, "trade"));
        router.on("/customer/personApply", this::personApply);
        router.on("/tx/sendAliyunCode", r -> send(r, "forget", registeredTel(r, "phone")));
        router.on("/tx/checkCode", r -> check(r, "forget", r.required("phone", "手机号")));
        router.on("/customer/forget", this::forget);
        // account security
        router.on("/customer/changePwdByOldPwd", this::changePassword);
        router.on("/customer/changeLoginTel/sendCodeToOldLoginTel", r -> send(r, "oldTel", r.user().getString("tel")));
        router.on("/customer/changeLoginTel/oldLoginTelCodeCheck", r -> check(r, "oldTel", r.user().getString("tel")));
        router.on("/customer/changeLoginTel/sendCodeToNewLoginTel", this::sendCodeToNewTel);
        router.on("/customer/changeLoginTel", this::changeTel);
        router.on("/customer/email/sendBindEmailCodeToLoginTel", r -> send(r, "bindEmailTel", r.user().getString("tel")));
        router.on("/customer/email/sendBindEmailCodeToInputEmail", this::sendCodeToEmail);
        router.on("/customer/email/bindEmail", this::bindEmail);
        router.on("/customer/email/sendUnBindEmailCodeToLoginTel", r -> send(r, "unbindEmailTel", r.user().getString("tel")));
        router.on("/customer/email/unBindEmail", this::unbindEmail);
        router.on("/customer/sendVerificationCode", r -> {
            r.user();
            return send(r, "bindSafety", phone(r.required("phone", "手机号")));
        });
        router.on("/customer/bindSafetyPhone", this::bindSafetyPhone);
        router.on("/customer/sendUnbindPhoneCode", this::sendUnbindSafetyCode);
        router.on("/customer/unbindPhone", this::unbindSafetyPhone);
    }

    /** The master account of a sub-account (the account itself for a master). */
    private JSONObject master(JSONObject user) {
        int parentId = user.getIntValue("parentId");
        JSONObject parent = parentId == 0 ? null : store.find("customers", parentId);
        return parent == null ? user : parent;
    }

    /** The company's account holder: {realName, contactName, idNo, legalPhone}. */
    private Object accountNo(Request request) throws ApiError {
        JSONObject company = master(request.user());
        JSONObject out = new JSONObject(true);
        out.put("realName", company.getString("realName"));
        out.put("contactName", company.getString("contactName"));
        out.put("idNo", company.getString("idNo"));
        out.put("legalPhone", company.getString("safetyPhone"));
        return out;
    }

    /** Sets the head image to an uploaded file (params headImg, the file id). */
    private Object editHead(Request request) throws ApiError {
        JSONObject user = request.user();
        Integer id = request.integer("id");
        if (id != null && id != user.getIntValue("id")) {
            throw new ApiError(ApiError.REFUSED, "只能修改自己的头像");
        }
        String headImg = request.required("headImg", "头像");
        if (FileApi.urlOf(store, headImg) == null) {
            throw new ApiError(ApiError.NOT_FOUND, "头像文件不存在");
        }
        user.put("headImg", headImg);
        return null;
    }

    private Object checkIsRegister(Request request) throws ApiError {
        String phone = request.required("phone", "手机号");
        String collection = "promoter".equals(request.str("type")) ? "promoters" : "customers";
        String field = "promoters".equals(collection) ? "phone" : "tel";
        JSONObject out = new JSONObject();
        out.put("isRegister", store.findBy(collection, field, phone) != null);
        return out;
    }

    /** The companies whose accounts sign in with this phone: [{id, realName, shortName}]. */
    private Object companiesOfTel(Request request) throws ApiError {
        String tel = request.required("tel", "手机号");
        JSONArray out = new JSONArray();
        for (JSONObject customer : store.all("customers")) {
            if (tel.equals(customer.getString("tel")) && !Request.blank(customer.getString("realName"))) {
                JSONObject company = new JSONObject(true);
                company.put("id", customer.getIntValue("id"));
                company.put("realName", customer.getString("realName"));
                company.put("shortName", customer.getString("shortName"));
                out.add(company);
            }
        }
        return out;
    }

    private Object login(Request request) throws ApiError {
        String tel = request.str("tel") != null ? request.str("tel") : request.str("userCount");
        if (tel == null) {
            tel = request.required("phone", "手机号");
        }
        String password = request.str("password") != null ? request.str("password") : request.required("pwd", "密码");
        JSONObject user = store.findBy("customers", "tel", tel);
        if (user == null) {
            throw new ApiError(ApiError.NOT_FOUND, "该手机号未注册");
        }
        if (!password.equals(user.getString("password"))) {
            throw new ApiError(ApiError.REFUSED, "账号或密码错误");
        }
        return signedIn(user);
    }

    private Object loginByCode(Request request) throws ApiError {
        String phone = request.required("phone", "手机号");
        JSONObject user = store.findBy("customers", "tel", phone);
        if (user == null) {
            throw new ApiError(ApiError.NOT_FOUND, "该手机号未注册");
        }
        check(request, "login", phone);
        return signedIn(user);
    }

    /** Opens a session: LoginInfor {token, loginMode "buyerLogin" (as the app reads a buyer's), customer}. */
    private JSONObject signedIn(JSONObject user) throws ApiError {
        if (Boolean.FALSE.equals(user.getBoolean("state"))) {
            throw new ApiError(ApiError.REFUSED, "账号已停用，请联系主账号");
        }
        JSONObject out = new JSONObject(true);
        out.put("token", store.openSession(user.getIntValue("id")));
        out.put("loginMode", "buyerLogin");
        out.put("customer", view(store, user));
        return out;
    }

    private Object logout(Request request) throws ApiError {
        request.user();
        store.closeSession(request.token());
        return null;
    }

    /** The posted phone, which must belong to an account. */
    private String registeredTel(Request request, String key) throws ApiError {
        String phone = phone(request.required(key, "手机号"));
        if (store.findBy("customers", "tel", phone) == null) {
            throw new ApiError(ApiError.NOT_FOUND, "该手机号未注册");
        }
        return phone;
    }

    /** The posted phone, which must not belong to an account yet. */
    private String newTel(Request request, String key) throws ApiError {
        String phone = phone(request.required(key, "手机号"));
        if (store.findBy("customers", "tel", phone) != null) {
            throw new ApiError(ApiError.CONFLICT, "该手机号已注册");
        }
        return phone;
    }

    /** The new password (pwd or the given key) if it is 6 to 20 characters and equals confirmPwd when that is posted. */
    private static String newPassword(Request request, String key) throws ApiError {
        String pwd = request.required(key, "密码");
        if (pwd.length() < 6 || pwd.length() > 20) {
            throw new ApiError(ApiError.BAD_PARAM, "请输入6-20位密码");
        }
        String confirm = request.str("confirmPwd");
        if (confirm != null && !confirm.equals(pwd)) {
            throw new ApiError(ApiError.BAD_PARAM, "两次密码输入不一致");
        }
        return pwd;
    }

    private Object personRegister(Request request) throws ApiError {
        String tel = newTel(request, "tel");
        check(request, "register", tel);
        JSONObject user = newCustomer(tel, newPassword(request, "pwd"), 2);
        user.put("realName", "");
        user.put("promotionCode", request.str("promotionCode"));
        store.add("customers", user);
        JSONObject out = new JSONObject();
        out.put("id", user.getIntValue("id"));
        return out;
    }

    private JSONObject newCustomer(String tel, String password, int type) {
        JSONObject user = new JSONObject(true);
        user.put("type", type);
        user.put("tel", tel);
        user.put("password", password);
        user.put("shortName", "");
        user.put("contactName", "");
        user.put("contactTel", tel);
        user.put("email", "");
        user.put("headImg", "");
        user.put("levelCN", "普通会员");
        user.put("businessType", "");
        user.put("permissionIds", "");
        user.put("safetyPhone", "");
        user.put("accountNoAuditStatus", "");
        user.put("status", "wait");
        user.put("statusCN", "未认证");
        user.put("tlUuid", "");
        user.put("openPersonalAccount", false);
        user.put("parentId", 0);
        user.put("longitude", 0);
        user.put("latitude", 0);
        user.put("certEndDate", "");
        user.put("createTime", now());
        user.put("loginCounter", tel);
        user.put("state", true);
        return user;
    }

    /** The company fields of the register and apply forms. */
    private static final String[] COMPANY_FIELDS = {"userName", "shortName", "realName", "organCode", "idNo", "contactName",
            "contactTel", "addressPre", "addressDetail", "businessLicense", "licenseStart", "licenseEnd", "businessType",
            "productCategoryIds", "promotionCode", "oilAddress", "oilApproval", "oilStart", "oilEnd", "otherApproval",
            "otherStart", "otherEnd", "safetyApproval", "safetyStart", "safetyEnd", "dangerProductApproval",
            "dangerProductStart", "dangerProductEnd", "industryApproval", "industryStart", "industryEnd"};

    /** Registers a company (type 1, waiting for review); role is customer (buyer) or trade (seller). */
    private Object companyRegister(Request request, String role) throws ApiError {
        String tel = newTel(request, "tel");
        check(request, "register", tel);
        String password = newPassword(request, "pwd");
        request.required("realName", "企业名称");
        request.required("businessLicense", "营业执照");
        JSONObject user = newCustomer(tel, password, 1);
        take(request, user, COMPANY_FIELDS);
        user.put("role", role);
        user.put("currentType", request.str("currentType"));
        user.put("accountNoAuditStatus", "wait");
        user.put("statusCN", "审核中");
        user.put("certEndDate", request.str("licenseEnd") == null ? "" : request.str("licenseEnd"));
        store.add("customers", user);
        JSONObject out = new JSONObject();
        out.put("id", user.getIntValue("id"));
        return out;
    }

    /** A personal account applies to become a company account (waiting for review). */
    private Object personApply(Request request) throws ApiError {
        JSONObject user = request.user();
        if (user.getIntValue("type") == 1) {
            throw new ApiError(ApiError.CONFLICT, "已是企业账号");
        }
        request.required("realName", "企业名称");
        request.required("businessLicense", "营业执照");
        take(request, user, COMPANY_FIELDS);
        user.put("type", 1);
        user.put("status", "wait");
        user.put("statusCN", "审核中");
        user.put("accountNoAuditStatus", "wait");
        user.put("certEndDate", request.str("licenseEnd") == null ? "" : request.str("licenseEnd"));
        return null;
    }

    private Object forget(Request request) throws ApiError {
        String tel = registeredTel(request, "tel");
        check(request, "forget", tel);
        store.findBy("customers", "tel", tel).put("password", newPassword(request, "pwd"));
        return null;
    }

    private Object changePassword(Request request) throws ApiError {
        JSONObject user = request.user();
        if (!request.required("oldPwd", "原密码").equals(user.getString("password"))) {
            throw new ApiError(ApiError.REFUSED, "原密码错误");
        }
        user.put("password", newPassword(request, "newPwd"));
        return null;
    }

    private Object sendCodeToNewTel(Request request) throws ApiError {
        JSONObject user = request.user();
        check(request, "oldTelCode", "oldTel", user.getString("tel"));
        String newTel = request.str("newTel") != null ? request.str("newTel") : request.required("phone", "新手机号");
        newTel = phone(newTel);
        if (store.findBy("customers", "tel", newTel) != null) {
            throw new ApiError(ApiError.CONFLICT, "该手机号已注册");
        }
        return send(request, "newTel", newTel);
    }

    private Object changeTel(Request request) throws ApiError {
        JSONObject user = request.user();
        String newTel = phone(request.required("newTel", "新手机号"));
        check(request, "oldTelCode", "oldTel", user.getString("tel"));
        check(request, "newTelCode", "newTel", newTel);
        if (store.findBy("customers", "tel", newTel) != null) {
            throw new ApiError(ApiError.CONFLICT, "该手机号已注册");
        }
        user.put("tel", newTel);
        return null;
    }

    private static String email(Request request) throws ApiError {
        String email = request.required("email", "邮箱");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new ApiError(ApiError.BAD_PARAM, "请输入正确的邮箱");
        }
        return email;
    }

    private Object sendCodeToEmail(Request request) throws ApiError {
        JSONObject user = request.user();
        check(request, "loginTelCode", "bindEmailTel", user.getString("tel"));
        return send(request, "email", email(request));
    }

    private Object bindEmail(Request request) throws ApiError {
        JSONObject user = request.user();
        String email = email(request);
        check(request, "loginTelCode", "bindEmailTel", user.getString("tel"));
        check(request, "emailCode", "email", email);
        user.put("email", email);
        return null;
    }

    private Object unbindEmail(Request request) throws ApiError {
        JSONObject user = request.user();
        if (Request.blank(user.getString("email"))) {
            throw new ApiError(ApiError.NOT_FOUND, "尚未绑定邮箱");
        }
        check(request, "loginTelCode", "unbindEmailTel", user.getString("tel"));
        user.put("email", "");
        return null;
    }

    private Object bindSafetyPhone(Request request) throws ApiError {
        JSONObject user = request.user();
        String phone = phone(request.required("phone", "手机号"));
        check(request, "bindSafety", phone);
        user.put("safetyPhone", phone);
        return null;
    }

    private Object sendUnbindSafetyCode(Request request) throws ApiError {
        JSONObject user = request.user();
        if (Request.blank(user.getString("safetyPhone"))) {
            throw new ApiError(ApiError.NOT_FOUND, "尚未绑定安全手机");
        }
        return send(request, "unbindSafety", user.getString("safetyPhone"));
    }

    private Object unbindSafetyPhone(Request request) throws ApiError {
        JSONObject user = request.user();
        if (Request.blank(user.getString("safetyPhone"))) {
            throw new ApiError(ApiError.NOT_FOUND, "尚未绑定安全手机");
        }
        check(request, "unbindSafety", user.getString("safetyPhone"));
        user.put("safetyPhone", "");
        return null;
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
