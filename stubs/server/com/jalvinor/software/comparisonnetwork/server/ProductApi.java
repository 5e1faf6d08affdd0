// Stands in for the app's backend service (no such service can be reached here): products.
package com.jalvinor.software.comparisonnetwork.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Product lists, search and details. */
class ProductApi extends Api {
    ProductApi(BackendStandIn server) {
        super(server);
    }

    @Override
    void register(Router router) {
        router.on("/product/common/home/page", this::homePage);
    }

    /** The home list: products (not group buys) matching the params, sorted and paged. */
    private Object homePage(Request request) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject product : Products.search(store, request)) {
            if (!product.getBooleanValue("shareBuy")) {
                found.add(product);
            }
        }
        double[] from = Products.position(request);
        Products.sort(found, request, from);
        return request.page(Products.views(store, found, request.userOrNull(), from));
    }
}
