// Stands in for the app's backend service (no such service can be reached here): sub-accounts
// of a company account.
package com.jalvinor.software.comparisonnetwork.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Sub-accounts are "customers" whose parentId is the master's id; they sign in with their
 * loginCounter (a phone), hold permissionIds (ids of "permissions") and are enabled while state is
 * true. Only a master account manages them.
 */
class SubAccountApi extends Api {
    SubAccountApi(BackendStandIn server) {
        super(server);
    }

    @Override
    void register(Router router) {
        router.on("/childCustomerAPI/page", this::page);
        router.on("/childCustomerAPI/details", r -> view(child(r, "id")));
        router.on("/childCustomerAPI/getCustomerPermissionList", r -> r.page(copies(store.all("permissions"))));
        router.on("/childCustomerAPI/createChildAccount", this::create);
        router.on("/childCustomerAPI/authorization", this::authorize);
        router.on("/childCustomerAPI/updateState", this::updateState);
        router.on("/childCustomerAPI/remove", this::remove);
    }

    private JSONObject master(Request request) throws ApiError {
        JSONObject user = request.user();
        if (user.getIntValue("parentId") != 0) {
            throw new ApiError(ApiError.REFUSED, "子账号无权管理子账号");
        }
        return user;
    }

    private JSONObject child(Request request, String key) throws ApiError {
        JSONObject master = master(request);
        JSONObject child = get("customers", request.requiredInt(key, "子账号"), "子账号");
        if (child.getIntValue("parentId") != master.getIntValue("id")) {
            throw new ApiError(ApiError.NOT_FOUND, "子账号不存在");
        }
        return child;
    }

    /** A sub-account as SubCountInforStata, with the permissions it holds. */
    private JSONObject view(JSONObject child) {
        JSONObject view = CustomerApi.view(store, child);
        List<String> granted = Arrays.asList(String.valueOf(child.getString("permissionIds")).split(","));
        JSONArray permissions = new JSONArray();
        for (JSONObject permission : store.all("permissions")) {
            if (granted.contains(permission.getString("id"))) {
                permissions.add(copy(permission));
            }
        }
        view.put("customerPermissionList", permissions);
        view.put("state", String.valueOf(child.getBooleanValue("state")));
        return view;
    }

    private Object page(Request request) throws ApiError {
        JSONObject master = master(request);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject customer : store.all("customers")) {
            if (customer.getIntValue("parentId") == master.getIntValue("id")) {
                rows.add(view(customer));
            }
        }
        return request.page(rows);
    }

    /** The posted permission ids ("1,3," or "1,3") if each names a permission. */
    private String permissionIds(Request request) throws ApiError {
        List<String> ids = new ArrayList<>();
        for (int id : request.ints("permissionIds")) {
            get("permissions", id, "权限");
            ids.add(String.valueOf(id));
        }
        return String.join(",", ids);
    }

    private Object create(Request request) throws ApiError {
        JSONObject master = master(request);
        String tel = phone(request.required("loginCounter", "登录手机号"));
        if (store.findBy("customers", "tel", tel) != null) {
            throw new ApiError(ApiError.CONFLICT, "该手机号已注册");
        }
        String name = request.required("name", "姓名");
        String pwd = request.required("pwd", "密码");
        if (pwd.length() < 6 || pwd.length() > 20) {
            throw new ApiError(ApiError.BAD_PARAM, "请输入6-20位密码");
        }
        if (!pwd.equals(request.str("confirmPwd"))) {
            throw new ApiError(ApiError.BAD_PARAM, "两次密码输入不一致");
        }
        JSONObject child = copy(master);
        child.remove("id");
        child.put("parentId", master.getIntValue("id"));
        child.put("tel", tel);
        child.put("loginCounter", tel);
        child.put("password", pwd);
        child.put("contactName", name);
        child.put("customerName", name);
        child.put("contactTel", tel);
        child.put("idNo", request.str("idNo"));
        child.put("safetyPhone", "");
        child.put("email", "");
        child.put("headImg", "");
        child.put("permissionIds", permissionIds(request));
        child.put("state", true);
        child.put("createTime", now());
        store.add("customers", child);
        JSONObject out = new JSONObject();
        out.put("id", child.getIntValue("id"));
        return out;
    }

    private Object authorize(Request request) throws ApiError {
        JSONObject child = child(request, "customerId");
        child.put("permissionIds", permissionIds(request));
        return null;
    }

    private Object updateState(Request request) throws ApiError {
        JSONObject child = child(request, "customerId");
        Boolean state = request.bool("state");
        if (state == null) {
            throw new ApiError(ApiError.BAD_PARAM, "状态不能为空");
        }
        child.put("state", state);
        return null;
    }

    private Object remove(Request request) throws ApiError {
        JSONObject child = child(request, "id");
        store.remove("customers", child.getIntValue("id"));
        return null;
    }
}
