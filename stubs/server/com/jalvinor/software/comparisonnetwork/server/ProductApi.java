// Stands in for the app's backend service (no such service can be reached here): products.
package com.jalvinor.software.comparisonnetwork.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Product lists, searches, details, collections, price history and public comments. */
class ProductApi extends Api {
    ProductApi(BackendStandIn server) {
        super(server);
    }

    @Override
    void register(Router router) {
        router.on("/product/common/home/page", r -> page(r, false));
        router.on("/product/sharebuy/search", this::shareBuySearch);
        router.on("/product/common/search", this::groupedSearch);
        router.on("/product/common/search/withoutLastLevelCategory", this::groupedSearch);
        router.on("/product/common/search/withLastLevelCategory", this::categorySearch);
        router.on("/product/search", this::compareSearch);
        router.on("/product/lastReleasedProduct/page", this::lastReleased);
        router.on("/product/common/realUserNameList", this::shopNames);
        router.on("/product/childName", r -> new CatalogApi(server).tree(r.integer("categoryId") == null ? 0 : r.integer("categoryId")));
        router.on("/product/param", this::paramNames);
        router.on("/product/get", this::get);
        router.on("/product/common/details", this::details);
        router.on("/product/sharebuy/details", this::details);
        router.on("/product/collect", this::collect);
        router.on("/product/collectPage", this::collectPage);
        router.on("/product/deleteCollect", this::deleteCollect);
        router.on("/product/priceLogList", this::priceLogs);
        router.on("/product/price", this::priceTrend);
        router.on("/collection/shop/customer/page", this::shopCollectPage);
        router.on("/collection/shop/customer/cancelCollect", this::cancelShopCollect);
        router.on("/indentEvaluation/open/page", this::comments);
    }

    /** A page of matching products (group buys only when shareBuy), sorted as posted. */
    private JSONObject page(Request request, boolean shareBuy) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject product : Products.search(store, request)) {
            if (product.getBooleanValue("shareBuy") == shareBuy) {
                found.add(product);
            }
        }
        double[] from = Products.position(request);
        Products.sort(found, request, from);
        return request.page(Products.views(store, found, request.userOrNull(), from));
    }

    /** Group buys, also filtered by shareBuyStatus and by the group's quantity (qtyStart, qtyEnd). */
    private Object shareBuySearch(Request request) {
        List<JSONObject> found = new ArrayList<>();
        Double qtyStart = request.number("qtyStart");
        Double qtyEnd = request.number("qtyEnd");
        for (JSONObject product : Products.search(store, request)) {
            double groupQty = product.getDoubleValue("shareBuyTotalQty");
            if (product.getBooleanValue("shareBuy") && is(product, "shareBuyStatus", request.str("shareBuyStatus"))
                    && (qtyStart == null || groupQty >= qtyStart) && (qtyEnd == null || groupQty <= qtyEnd)) {
                found.add(product);
            }
        }
        double[] from = Products.position(request);
        Products.sort(found, request, from);
        // The group-buy lists read the page's rows under "products".
        JSONObject page = request.page(Products.views(store, found, request.userOrNull(), from));
        page.put("products", page.remove("list"));
        return page;
    }

    /** Matching products grouped by category, in category order. */
    private Map<Integer, List<JSONObject>> byCategory(Request request) {
        Map<Integer, List<JSONObject>> groups = new LinkedHashMap<>();
        List<JSONObject> found = Products.search(store, request);
        Products.sort(found, request, Products.position(request));
        for (JSONObject product : found) {
            if (product.getBooleanValue("shareBuy")) {
                continue;
            }
            List<JSONObject> group = groups.get(product.getIntValue("categoryId"));
            if (group == null) {
                group = new ArrayList<>();
                groups.put(product.getIntValue("categoryId"), group);
            }
            group.add(product);
        }
        return groups;
    }

    /** One category's summary (OilBean): lowest price, average agio, count, and products. */
    private JSONObject oilBean(Request request, int categoryId, List<JSONObject> products, List<JSONObject> shown) {
        JSONObject category = store.find("categories", categoryId);
        double min = Double.MAX_VALUE;
        double agio = 0;
        for (JSONObject product : products) {
            min = Math.min(min, product.getDoubleValue("price"));
            agio += product.getDoubleValue("agio");
        }
        JSONObject bean = new JSONObject(true);
        bean.put("categoryId", categoryId);
        bean.put("categoryName", category == null ? "" : category.getString("name"));
        bean.put("minPrice", products.isEmpty() ? "" : CartApi.plain(min));
        bean.put("avgAgio", products.isEmpty() ? "" : String.format(Locale.US, "%.2f", agio / products.size()));
        bean.put("city", request.str("city"));
        bean.put("total", products.size());
        bean.put("products", Products.views(store, shown, request.userOrNull(), Products.position(request)));
        return bean;
    }

    /** {list: [OilBean of each category with its first insidePageSize products], total: categories}, paged by category. */
    private Object groupedSearch(Request request) {
        Integer inside = request.integer("insidePageSize");
        int size = inside == null || inside < 1 ? 3 : inside;
        List<JSONObject> beans = new ArrayList<>();
        for (Map.Entry<Integer, List<JSONObject>> group : byCategory(request).entrySet()) {
            List<JSONObject> products = group.getValue();
            beans.add(oilBean(request, group.getKey(), products, products.subList(0, Math.min(size, products.size()))));
        }
        return request.page(beans);
    }

    /** One category (the posted one and those below it) as an OilBean, its products paged. */
    private Object categorySearch(Request request) throws ApiError {
        int categoryId = request.requiredInt("categoryId", "分类");
        List<JSONObject> products = new ArrayList<>();
        for (List<JSONObject> group : byCategory(request).values()) {
            products.addAll(group);
        }
        int from = Math.min(products.size(), (request.pageNum() - 1) * request.pageSize());
        int to = Math.min(products.size(), from + request.pageSize());
        return oilBean(request, categoryId, products, products.subList(from, to));
    }

    /**
     * The comparison list. With "name" (a group picked from the list) the products of that group
     * (MoreItem rows); else the groups by category (SearchItem/SearchItemTwo), each with its
     * lowest and average price and its products. "types" narrows to those categories, "keyword"
     * to names holding it.
     */
    private Object compareSearch(Request request) {
        String name = request.str("name");
        List<Integer> types = new ArrayList<>();
        for (int type : request.ints("types")) {
            CatalogApi.descendants(store, type, types);
        }
        Map<Integer, List<JSONObject>> groups = byCategory(request);
        double[] from = Products.position(request);
        if (name != null) {
            List<JSONObject> rows = new ArrayList<>();
            for (List<JSONObject> group : groups.values()) {
                for (JSONObject product : group) {
                    if (name.equals(product.getString("categoryName")) || name.equals(product.getString("name"))) {
                        JSONObject row = Products.view(store, product, request.userOrNull(), from);
                        row.put("freight", product.getString("freightAmount"));
                        rows.add(row);
                    }
                }
            }
            return request.page(rows);
        }
        List<JSONObject> items = new ArrayList<>();
        for (Map.Entry<Integer, List<JSONObject>> group : groups.entrySet()) {
            if (!types.isEmpty() && !types.contains(group.getKey())) {
                continue;
            }
            List<JSONObject> products = group.getValue();
            JSONObject category = store.find("categories", group.getKey());
            String groupName = category == null ? products.get(0).getString("categoryName") : category.getString("name");
            double min = Double.MAX_VALUE;
            double sum = 0;
            JSONArray rows = new JSONArray();
            for (JSONObject product : products) {
                min = Math.min(min, product.getDoubleValue("price"));
                sum += product.getDoubleValue("price");
                JSONObject row = Products.view(store, product, request.userOrNull(), from);
                row.put("group", groupName);
                row.put("hierarchy", groupName);
                row.put("freight", product.getString("freightAmount"));
                rows.add(row);
            }
            JSONObject item = new JSONObject(true);
            item.put("group", groupName);
            item.put("hierarchy", groupName);
            item.put("userName", products.get(0).getString("userName"));
            item.put("minPrice", CartApi.plain(min));
            item.put("average", String.format(Locale.US, "%.2f", sum / products.size()));
            item.put("city", request.str("city"));
            item.put("position", items.size());
            item.put("total", products.size());
            item.put("products", rows);
            items.add(item);
        }
        return request.page(items);
    }

    /** Newest releases first, by categoryId (and below), port (arrivedPort id), province and city. */
    private Object lastReleased(Request request) {
        List<Integer> categories = new ArrayList<>();
        Integer categoryId = request.integer("categoryId");
        if (categoryId != null && categoryId > 0) {
            CatalogApi.descendants(store, categoryId, categories);
        }
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject product : store.all("products")) {
            if ("on_sale".equals(product.getString("status"))
                    && (categories.isEmpty() || categories.contains(product.getIntValue("categoryId")))
                    && is(product, "arrivedPort", request.str("port"))
                    && is(product, "storeProvince", request.str("province"))
                    && is(product, "storeCity", request.str("city"))) {
                found.add(product);
            }
        }
        found.sort((a, b) -> b.getString("releaseDate").compareTo(a.getString("releaseDate")));
        List<JSONObject> rows = Products.views(store, found, request.userOrNull(), null);
        for (JSONObject row : rows) {
            row.put("updateDate", row.getString("releaseDate"));
        }
        return request.page(rows);
    }

    /** The shop names of on-sale products (group buys or not, as posted in shareBuy). */
    private Object shopNames(Request request) {
        Boolean shareBuy = request.bool("shareBuy");
        JSONArray names = new JSONArray();
        for (JSONObject product : store.all("products")) {
            String shop = product.getString("userName");
            if ("on_sale".equals(product.getString("status")) && !names.contains(shop)
                    && (shareBuy == null || product.getBooleanValue("shareBuy") == shareBuy)) {
                names.add(shop);
            }
        }
        return names;
    }

    /** The parameter names that the category's products (and those below it) state. */
    private Object paramNames(Request request) throws ApiError {
        List<Integer> categories = new ArrayList<>();
        CatalogApi.descendants(store, request.requiredInt("categoryId", "分类"), categories);
        JSONArray names = new JSONArray();
        for (JSONObject product : store.all("products")) {
            if (categories.contains(product.getIntValue("categoryId")) && product.getJSONArray("params") != null) {
                for (Object param : product.getJSONArray("params")) {
                    String paramName = ((JSONObject) param).getString("productParamId");
                    if (!names.contains(paramName)) {
                        names.add(paramName);
                    }
                }
            }
        }
        return names;
    }

    /** GoodsDetail: the product with its seller phone, and the other shops' offers of its category. */
    private Object get(Request request) throws ApiError {
        JSONObject product = get("products", request.id(), "商品");
        JSONObject view = Products.view(store, product, request.userOrNull(), null);
        view.put("phone", product.getString("contactPhone"));
        JSONArray others = new JSONArray();
        for (JSONObject other : store.all("products")) {
            if (other.getIntValue("categoryId") == product.getIntValue("categoryId")
                    && other.getIntValue("id") != product.getIntValue("id") && "on_sale".equals(other.getString("status"))) {
                JSONObject offer = new JSONObject(true);
                offer.put("id", other.getIntValue("id"));
                offer.put("userName", other.getString("userName"));
                offer.put("priceCN", other.getString("priceCN"));
                others.add(offer);
            }
        }
        view.put("products", others);
        return view;
    }

    /** NewGoodDetail: the product as the detail and checkout screens read it. */
    private Object details(Request request) throws ApiError {
        JSONObject product = get("products", request.id(), "商品");
        return Products.view(store, product, request.userOrNull(), Products.position(request));
    }

    /** Collects the product, or takes it out of the collection when it is in it. */
    private Object collect(Request request) throws ApiError {
        int userId = request.userId();
        int productId = request.id();
        get("products", productId, "商品");
        for (JSONObject c : mine("productCollections", userId)) {
            if (c.getIntValue("productId") == productId) {
                store.remove("productCollections", c.getIntValue("id"));
                JSONObject out = new JSONObject();
                out.put("collectFlag", false);
                return out;
            }
        }
        JSONObject c = new JSONObject(true);
        c.put("customerId", userId);
        c.put("productId", productId);
        c.put("createTime", now());
        store.add("productCollections", c);
        JSONObject out = new JSONObject();
        out.put("collectFlag", true);
        return out;
    }

    /** The collected products (TodayPriceBean rows, id = product id), newest first. */
    private Object collectPage(Request request) throws ApiError {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : mine("productCollections", request.userId())) {
            JSONObject product = store.find("products", c.getIntValue("productId"));
            if (product != null) {
                JSONObject row = Products.view(store, product, request.userOrNull(), null);
                row.put("updateDate", product.getString("releaseDate"));
                row.put("collectTime", c.getString("createTime"));
                rows.add(row);
            }
        }
        return request.page(rows);
    }

    /** Takes the products with the posted ids (comma separated) out of the collection. */
    private Object deleteCollect(Request request) throws ApiError {
        int userId = request.userId();
        List<Integer> ids = request.ints("ids");
        if (ids.isEmpty()) {
            throw new ApiError(ApiError.BAD_PARAM, "请选择要删除的收藏");
        }
        int removed = 0;
        for (JSONObject c : mine("productCollections", userId)) {
            if (ids.contains(c.getIntValue("productId"))) {
                store.remove("productCollections", c.getIntValue("id"));
                removed++;
            }
        }
        if (removed == 0) {
            throw new ApiError(ApiError.NOT_FOUND, "收藏不存在");
        }
        return removed;
    }

    /** {data: [{createTime, price}]} of the product between startTime and endTime, oldest first. */
    private Object priceLogs(Request request) throws ApiError {
        int productId = request.requiredInt("productId", "商品");
        get("products", productId, "商品");
        String start = request.str("startTime");
        String end = request.str("endTime");
        JSONArray points = new JSONArray();
        List<JSONObject> logs = store.all("priceLogs");
        logs.sort((a, b) -> a.getString("createTime").compareTo(b.getString("createTime")));
        for (JSONObject log : logs) {
            String time = log.getString("createTime");
            if (log.getIntValue("productId") == productId
                    && (start == null || time.compareTo(start) >= 0) && (end == null || time.compareTo(end) <= 0)) {
                JSONObject point = new JSONObject(true);
                point.put("createTime", time.substring(0, 10));
                point.put("price", log.getDoubleValue("price"));
                points.add(point);
            }
        }
        JSONObject out = new JSONObject();
        out.put("data", points);
        return out;
    }

    /**
     * The daily lowest price of a category (name) over the last time days:
     * {price: {dates: [...], prices: [...]}, lowest: the lowest of them}.
     */
    private Object priceTrend(Request request) throws ApiError {
        String name = request.required("name", "品类");
        int days = request.integer("time") == null ? 30 : request.integer("time");
        String since = Store.dated("today-" + days + "d");
        Map<String, Double> lowestByDay = new java.util.TreeMap<>();
        for (JSONObject log : store.all("priceLogs")) {
            JSONObject product = store.find("products", log.getIntValue("productId"));
            String day = log.getString("createTime").substring(0, 10);
            if (product != null && day.compareTo(since) >= 0
                    && (name.equals(product.getString("categoryName")) || name.equals(product.getString("name")))) {
                Double known = lowestByDay.get(day);
                double price = log.getDoubleValue("price");
                lowestByDay.put(day, known == null ? price : Math.min(known, price));
            }
        }
        JSONArray dates = new JSONArray();
        JSONArray prices = new JSONArray();
        double lowest = Double.MAX_VALUE;
        for (Map.Entry<String, Double> day : lowestByDay.entrySet()) {
            dates.add(day.getKey());
            prices.add(day.getValue());
            lowest = Math.min(lowest, day.getValue());
        }
        JSONObject price = new JSONObject(true);
        price.put("dates", dates);
        price.put("prices", prices);
        JSONObject out = new JSONObject(true);
        out.put("price", price);
        out.put("lowest", lowestByDay.isEmpty() ? "" : CartApi.plain(lowest));
        return out;
    }

    /** The collected shops (ShopItemBean rows: id of the collection, userId and name of the shop). */
    private Object shopCollectPage(Request request) throws ApiError {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : mine("shopCollections", request.userId())) {
            JSONObject shop = store.find("customers", c.getIntValue("userId"));
            if (shop == null) {
                continue;
            }
            int count = 0;
            for (JSONObject product : store.all("products")) {
                if (product.getIntValue("userId") == shop.getIntValue("id") && "on_sale".equals(product.getString("status"))) {
                    count++;
                }
            }
            JSONObject row = new JSONObject(true);
            row.put("id", c.getIntValue("id"));
            row.put("userId", shop.getIntValue("id"));
            row.put("userName", shop.getString("shortName"));
            row.put("userLogo", FileApi.urlOf(store, shop.getString("headImg")));
            row.put("addressDetail", shop.getString("addressDetail"));
            row.put("createTime", c.getString("createTime"));
            row.put("productNumber", count);
            rows.add(row);
        }
        return request.page(rows);
    }

    private Object cancelShopCollect(Request request) throws ApiError {
        int userId = request.userId();
        List<Integer> ids = request.ints("ids");
        if (ids.isEmpty()) {
            throw new ApiError(ApiError.BAD_PARAM, "请选择要取消收藏的店铺");
        }
        int removed = 0;
        for (JSONObject c : mine("shopCollections", userId)) {
            if (ids.contains(c.getIntValue("id"))) {
                store.remove("shopCollections", c.getIntValue("id"));
                removed++;
            }
        }
        if (removed == 0) {
            throw new ApiError(ApiError.NOT_FOUND, "收藏不存在");
        }
        return removed;
    }

    /** The comments on a product, newest first. */
    private Object comments(Request request) throws ApiError {
        int productId = request.requiredInt("productId", "商品");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject evaluation : store.all("evaluations")) {
            if (evaluation.getIntValue("productId") == productId) {
                rows.add(0, copy(evaluation));
            }
        }
        return request.page(rows);
    }
}
