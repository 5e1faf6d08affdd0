// Stands in for the app's backend service (no such service can be reached here): delivery
// addresses.
package com.jalvinor.software.comparisonnetwork.server;

import com.alibaba.fastjson.JSONObject;

/** Records of "addresses" {customerId, name, tel, addressPre, addressDetail, defaultAddress, province, city, longitude, latitude}. */
class AddressApi extends Api {
    AddressApi(BackendStandIn server) {
        super(server);
    }

    @Override
    void register(Router router) {
        router.on("/address/selectDefaultAddress", this::selectDefault);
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
}
