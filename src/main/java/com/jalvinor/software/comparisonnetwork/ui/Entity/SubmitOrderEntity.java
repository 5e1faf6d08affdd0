/*
 * Builds the order-submit body: a token and a device, beside a nested ParamsBean that holds the
 * product ids and the address id. Token, device, ids and addressId have setters only.
 */
package com.jalvinor.software.comparisonnetwork.ui.Entity;

/**
 * The order to submit: the product ids and the delivery address.
 */
public class SubmitOrderEntity {
    private String token;
    private String device;
    private ParamsBean params;

    public void setToken(String token) {
        this.token = token;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public ParamsBean getParams() {
        return params;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    public static class ParamsBean {
        /**
         * ids is a single string rather than a list, so however many products are ordered, the
         * caller passes them as one value.
         */
        private String ids;
        private String addressId;

        public void setIds(String ids) {
            this.ids = ids;
        }

        public void setAddressId(String addressId) {
            this.addressId = addressId;
        }
    }
}
