// Stands in for the app's backend service (no such service can be reached here): delivery
// addresses.
package com.jalvinor.software.comparisonnetwork.server;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Records of "addresses" {customerId, name, tel, addressPre, addressDetail, defaultAddress,
 * province, city, longitude, latitude}. A user has at most one default address; the first one
 * added becomes it.
 */
class AddressApi extends Api {
    private static final String[] FIELDS = {"name", "tel", "addressPre", "addressDetail", "province", "city", "longitude", "latitude"};

    AddressApi(BackendStandIn server) {
        super(server);
    }

    @Override
    void register(Router router) {
        router.on("/address/selectDefaultAddress", this::selectDefault);
        router.on("/address/selectPage", r -> r.page(copies(mine("addresses", r.userId()))));
        router.on("/address/get", r -> copy(owned("addresses", r.id(), r.userId(), "收货地址")));
        router.on("/address/add", this::add);
        router.on("/address/modify", this::modify);
        router.on("/address/delete", this::delete);
        router.on("/address/setUpDefault", this::setDefault);
    }

    /** The user's default address; the screens read a message holding "Null" as "no address yet". */
    private Object selectDefault(Request request) throws ApiError {
        for (JSONObject address : mine("addresses", request.userId())) {
            if (address.getBooleanValue("defaultAddress")) {
                return copy(address);
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, "默认收货地址为Null");
    }

    private static void validate(Request request) throws ApiError {
        request.required("name", "收货人");
        String tel = request.required("tel", "联系电话");
        if (!tel.matches("[0-9-]{7,13}")) {
            throw new ApiError(ApiError.BAD_PARAM, "请输入正确的联系电话");
        }
        if (request.str("addressPre") == null && request.str("addressDetail") == null) {
            throw new ApiError(ApiError.BAD_PARAM, "收货地址不能为空");
        }
    }

    private void makeDefault(int userId, JSONObject chosen) {
        for (JSONObject address : mine("addresses", userId)) {
            address.put("defaultAddress", address == chosen);
        }
    }

    private Object add(Request request) throws ApiError {
        int userId = request.userId();
        validate(request);
        List<JSONObject> existing = mine("addresses", userId);
        JSONObject address = new JSONObject(true);
        address.put("customerId", userId);
        take(request, address, FIELDS);
        store.add("addresses", address);
        if (existing.isEmpty() || Boolean.TRUE.equals(request.bool("defaultAddress"))) {
            makeDefault(userId, address);
        } else {
            address.put("defaultAddress", false);
        }
        JSONObject out = new JSONObject();
        out.put("id", address.getIntValue("id"));
        return out;
    }

    private Object modify(Request request) throws ApiError {
        int userId = request.userId();
        JSONObject address = owned("addresses", request.id(), userId, "收货地址");
        validate(request);
        take(request, address, FIELDS);
        if (Boolean.TRUE.equals(request.bool("defaultAddress"))) {
            makeDefault(userId, address);
        }
        return null;
    }

    /** Deletes an address; when it was the default, the newest remaining one becomes the default. */
    private Object delete(Request request) throws ApiError {
        int userId = request.userId();
        JSONObject address = owned("addresses", request.id(), userId, "收货地址");
        store.remove("addresses", address.getIntValue("id"));
        List<JSONObject> rest = mine("addresses", userId);
        if (address.getBooleanValue("defaultAddress") && !rest.isEmpty()) {
            makeDefault(userId, rest.get(0));
        }
        return null;
    }

    private Object setDefault(Request request) throws ApiError {
        int userId = request.userId();
        makeDefault(userId, owned("addresses", request.id(), userId, "收货地址"));
        return null;
    }
}
