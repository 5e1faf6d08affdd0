// Stands in for the app's backend service (no such service can be reached here): market
// quotes (crude benchmarks, exchange rate, regional prices) and the equipment list.
package com.jalvinor.software.comparisonnetwork.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Records of "marketPrices": daily quotes {kind: brent, wti, usd_cny or area, price, priceDate,
 * and for area quotes name, areaName, city and the product type (fuel, lng, naphtha) if any}. Each answer carries the change against the quote of
 * the day before (adjustPrice, adjustPricePercent, adjustRate).
 */
class MarketApi extends Api {
    MarketApi(BackendStandIn server) {
        super(server);
    }

    @Override
    void register(Router router) {
        router.on("/betaBrtWtiExcRateAPI/getAll", r -> benchmarks());
        router.on("/areaPriceRecordAPI/brentandwti/get", r -> {
            JSONArray out = new JSONArray();
            out.add(latest("brent", null, null, null));
            out.add(latest("wti", null, null, null));
            return out;
        });
        router.on("/areaPriceRecordAPI/exchangeRate/get", r -> latest("usd_cny", null, null, null));
        router.on("/areaPriceRecordAPI/latestPrice", this::latestByArea);
        router.on("/areaPriceRecordAPI/priceTrend", this::trend);
        router.on("/areaPriceRecordAPI/cityList", r -> cities());
        router.on("/device/product/list", this::devices);
    }

    private List<JSONObject> quotes(String kind, String name, String area, String city) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject quote : store.all("marketPrices")) {
            // The price pages ask by product name or by product type (fuel, lng, naphtha).
            if (kind.equals(quote.getString("kind")) && (is(quote, "name", name) || is(quote, "type", name))
                    && is(quote, "areaName", area) && is(quote, "city", city)) {
                out.add(quote);
            }
        }
        out.sort((a, b) -> b.getString("priceDate").compareTo(a.getString("priceDate")));
        return out;
    }

    /** A quote with its change against the one before it in the list (newest first). */
    private static JSONObject withChange(List<JSONObject> series, int index) {
        JSONObject quote = copy(series.get(index));
        double price = quote.getDoubleValue("price");
        double before = index + 1 < series.size() ? series.get(index + 1).getDoubleValue("price") : price;
        double change = price - before;
        double percent = before == 0 ? 0 : change * 100 / before;
        quote.put("adjustPrice", Double.parseDouble(String.format(Locale.US, "%.4f", change)));
        quote.put("adjustPricePercent", Double.parseDouble(String.format(Locale.US, "%.2f", percent)));
        quote.put("adjustRate", Double.parseDouble(String.format(Locale.US, "%.2f", percent)));
        return quote;
    }

    /** The newest quote of a kind (and product, area, city), or a not-found error. */
    private JSONObject latest(String kind, String name, String area, String city) throws ApiError {
        List<JSONObject> series = quotes(kind, name, area, city);
        if (series.isEmpty()) {
            throw new ApiError(ApiError.NOT_FOUND, "暂无行情数据");
        }
        return withChange(series, 0);
    }

    private Object benchmarks() throws ApiError {
        JSONArray out = new JSONArray();
        out.add(latest("brent", null, null, null));
        out.add(latest("wti", null, null, null));
        out.add(latest("usd_cny", null, null, null));
        return out;
    }

    /**
     * The newest price of each product and city in an area, or of a product type in all areas
     * (param name: the area, as the crude page asks, or the type, as the other price pages ask).
     */
    private Object latestByArea(Request request) {
        String name = request.str("name");
        boolean isArea = false;
        for (JSONObject quote : store.all("marketPrices")) {
            isArea |= name != null && name.equals(quote.getString("areaName"));
        }
        List<JSONObject> rows = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (JSONObject quote : isArea ? quotes("area", null, name, null) : quotes("area", name, null, null)) {
            String key = quote.getString("name") + "|" + quote.getString("city");
            if (!seen.contains(key)) {
                seen.add(key);
                rows.add(withChange(quotes("area", quote.getString("name"), quote.getString("areaName"), quote.getString("city")), 0));
            }
        }
        return request.page(rows);
    }

    /** The daily prices of a product (name or type) in an area and city, newest first. */
    private Object trend(Request request) throws ApiError {
        List<JSONObject> series = quotes("area", request.required("name", "品名"), request.str("areaName"), request.str("city"));
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < series.size(); i++) {
            rows.add(withChange(series, i));
        }
        return request.page(rows);
    }

    /** The cities that have area quotes: {list: [{areaName, city}]}. */
    private Object cities() {
        JSONArray list = new JSONArray();
        List<String> seen = new ArrayList<>();
        for (JSONObject quote : store.all("marketPrices")) {
            String city = quote.getString("city");
            if ("area".equals(quote.getString("kind")) && !seen.contains(city)) {
                seen.add(city);
                JSONObject entry = new JSONObject(true);
                entry.put("areaName", quote.getString("areaName"));
                entry.put("city", city);
                list.add(entry);
            }
        }
        JSONObject out = new JSONObject();
        out.put("list", list);
        out.put("total", list.size());
        return out;
    }

    /**
     * Equipment on sale (category 5 and below). This call posts {pageSize, pageNumber, param:
     * {name, kindId, hot, boutique}} rather than the usual page and params.
     */
    private Object devices(Request request) {
        JSONObject param = request.body().getJSONObject("param");
        if (param == null) {
            param = new JSONObject();
        }
        List<Integer> categories = new ArrayList<>();
        Integer kind = param.getInteger("kindId");
        CatalogApi.descendants(store, kind == null ? 5 : kind, categories);
        String name = Request.blank(param.getString("name")) ? null : param.getString("name");
        Integer hot = param.getInteger("hot");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject product : store.all("products")) {
            if ("on_sale".equals(product.getString("status")) && categories.contains(product.getIntValue("categoryId"))
                    && matches(product, name, "name") && (hot == null || hot == 0 || product.getIntValue("hot") == hot)) {
                rows.add(Products.view(store, product, request.userOrNull(), null));
            }
        }
        int size = request.body().getInteger("pageSize") == null ? 10 : request.body().getInteger("pageSize");
        int num = request.body().getInteger("pageNumber") == null ? 1 : request.body().getInteger("pageNumber");
        int from = Math.min(rows.size(), (num - 1) * size);
        JSONObject out = new JSONObject(true);
        out.put("list", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size))));
        out.put("total", rows.size());
        return out;
    }
}
