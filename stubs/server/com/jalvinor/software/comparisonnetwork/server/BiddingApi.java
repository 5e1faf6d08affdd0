// Stands in for the app's backend service (no such service can be reached here): purchase
// tenders (bidding).
package com.jalvinor.software.comparisonnetwork.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Records of "marks": tenders {title, categoryId, categoryName, realName, qty, unitIdCN, deposit,
 * priceType, payWayCN, createDate, expirationDate, contact, address, province, city, kpiCN,
 * participants}.
 */
class BiddingApi extends Api {
    BiddingApi(BackendStandIn server) {
        super(server);
    }

    @Override
    void register(Router router) {
        router.on("/mark/openPage", this::page);
        router.on("/mark/openDetails", this::details);
    }

    /**
     * Open tenders (not yet expired) by category (and below), productName (in the title),
     * priceType, province and city, quantity from qtyStart to qtyEnd, sorted by sortName (create_date, expiration_date, deposit)
     * and sortRule.
     */
    private Object page(Request request) {
        List<Integer> categories = new ArrayList<>();
        Integer categoryId = request.integer("categoryId");
        if (categoryId == null) {
            categoryId = request.integer("categoryTreeId");
        }
        if (categoryId != null && categoryId > 0) {
            CatalogApi.descendants(store, categoryId, categories);
        }
        String now = now();
        Double qtyStart = request.number("qtyStart");
        Double qtyEnd = request.number("qtyEnd");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject mark : store.all("marks")) {
            if (mark.getString("expirationDate").compareTo(now) >= 0
                    && (categories.isEmpty() || categories.contains(mark.getIntValue("categoryId")))
                    && matches(mark, request.str("productName"), "title", "categoryName")
                    && is(mark, "priceType", request.str("priceType"))
                    && is(mark, "province", request.str("province"))
                    && is(mark, "city", request.str("city"))
                    && (qtyStart == null || mark.getDoubleValue("qty") >= qtyStart)
                    && (qtyEnd == null || mark.getDoubleValue("qty") <= qtyEnd)) {
                JSONObject row = copy(mark);
                row.put("id", mark.getString("id"));
                row.put("participantTotal", mark.getJSONArray("participants") == null ? 0 : mark.getJSONArray("participants").size());
                rows.add(row);
            }
        }
        String sort = request.str("sortName");
        final String field = sort == null ? "createDate" : Products.camel(sort);
        final boolean asc = "asc".equalsIgnoreCase(request.str("sortRule"));
        rows.sort((a, b) -> {
            int c = "deposit".equals(field)
                    ? Double.compare(a.getDoubleValue(field), b.getDoubleValue(field))
                    : String.valueOf(a.getString(field)).compareTo(String.valueOf(b.getString(field)));
            return asc ? c : -c;
        });
        return request.page(rows);
    }

    private Object details(Request request) throws ApiError {
        JSONObject mark = get("marks", request.id(), "招标");
        JSONObject view = copy(mark);
        view.put("headImg", FileApi.urlOf(store, mark.getString("headImg")));
        // The seed dates of the bids (exeDate) are relative, as the tender's own are.
        if (view.getJSONArray("participants") != null) {
            for (int i = 0; i < view.getJSONArray("participants").size(); i++) {
                JSONObject bid = view.getJSONArray("participants").getJSONObject(i);
                bid.put("exeDate", Store.dated(String.valueOf(bid.getString("exeDate"))));
            }
        }
        return view;
    }
}
