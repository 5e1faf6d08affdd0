// Stands in for the app's backend service (no such service can be reached here): the product
// filters, sorting and views that several handler groups share.
package com.jalvinor.software.comparisonnetwork.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Filters products by the posted search params, sorts them and shapes them as the screens read them. */
final class Products {
    private Products() {
    }

    /**
     * The on-sale products that match the posted params: categoryId (the category or one below
     * it), productName/keyword/name (in name or category name), userName/realUserName (the shop),
     * priceType, payWay, entryMode, priceStart/priceEnd, depositPercentageStart/depositPercentageEnd
     * (the deposit in percent), arrivedPortIds, storeProvinceCitys ("province" or "province,city" or
     * "provincecity"), shareBuy, qty (enough left to sell).
     */
    static List<JSONObject> search(Store store, Request request) {
        List<Integer> categories = new ArrayList<>();
        Integer categoryId = request.integer("categoryId");
        if (categoryId == null) {
            categoryId = request.integer("categoryTreeId");
        }
        if (categoryId != null && categoryId > 0) {
            CatalogApi.descendants(store, categoryId, categories);
        }
        String keyword = firstOf(request, "productName", "keyword", "name");
        String shop = firstOf(request, "realUserName", "userName");
        Double priceStart = request.number("priceStart");
        Double priceEnd = request.number("priceEnd");
        Double depositStart = request.number("depositPercentageStart");
        Double depositEnd = request.number("depositPercentageEnd");
        List<Integer> ports = request.ints("arrivedPortIds");
        List<String> places = new ArrayList<>();
        Object citys = request.params().get("storeProvinceCitys");
        if (citys instanceof List) {
            for (Object o : (List<?>) citys) {
                places.add(String.valueOf(o).replace(",", "").replace("-", ""));
            }
        }
        Double qty = request.number("qty");
        Boolean shareBuy = request.bool("shareBuy");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject product : store.all("products")) {
            if (!"on_sale".equals(product.getString("status"))) {
                continue;
            }
            if (!categories.isEmpty() && !categories.contains(product.getIntValue("categoryId"))) {
                continue;
            }
            if (!Api.matches(product, keyword, "name", "categoryName")
                    || !Api.matches(product, shop, "userName", "realUserName")
                    || !Api.is(product, "priceType", request.str("priceType"))
                    || !Api.is(product, "payWay", request.str("payWay"))
                    || !Api.is(product, "entryMode", request.str("entryMode"))
                    || (shareBuy != null && product.getBooleanValue("shareBuy") != shareBuy)) {
                continue;
            }
            double price = product.getDoubleValue("price");
            if ((priceStart != null && price < priceStart) || (priceEnd != null && price > priceEnd)) {
                continue;
            }
            double deposit = product.getDoubleValue("depositPercentage");
            if ((depositStart != null && deposit < depositStart) || (depositEnd != null && deposit > depositEnd)) {
                continue;
            }
            if (!ports.isEmpty() && !ports.contains(product.getIntValue("arrivedPort"))) {
                continue;
            }
            if (!places.isEmpty()) {
                String province = product.getString("storeProvince");
                String city = product.getString("storeCity");
                boolean near = false;
                for (String place : places) {
                    near |= place.equals(province) || place.equals(province + city) || place.equals(city);
                }
                if (!near) {
                    continue;
                }
            }
            if (qty != null && qty > 0 && available(product) < qty) {
                continue;
            }
            out.add(product);
        }
        return out;
    }

    private static String firstOf(Request request, String... keys) {
        for (String key : keys) {
            String value = request.str(key);
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    /** What is left to sell: qty less sold and locked. */
    static double available(JSONObject product) {
        return product.getDoubleValue("qty") - product.getDoubleValue("sales") - product.getDoubleValue("lockQty");
    }

    /**
     * Sorts by the posted sort name (commonSortName, sortName or shareBuySortName: price, sales,
     * distance, or a snake_case field such as share_end) and sortRule (asc or desc); newest
     * release first when none is posted.
     */
    static void sort(List<JSONObject> products, Request request, final double[] from) {
        String name = firstOf(request, "commonSortName", "sortName", "shareBuySortName");
        final boolean desc = "desc".equalsIgnoreCase(request.str("sortRule"));
        if (name == null) {
            products.sort((a, b) -> String.valueOf(b.getString("releaseDate")).compareTo(String.valueOf(a.getString("releaseDate"))));
            return;
        }
        final String field = camel(name);
        Comparator<JSONObject> order;
        if ("distance".equals(field)) {
            order = Comparator.comparingDouble(p -> distance(p, from));
        } else if ("price".equals(field) || "sales".equals(field) || "qty".equals(field)) {
            order = Comparator.comparingDouble(p -> p.getDoubleValue(field));
        } else {
            order = Comparator.comparing(p -> String.valueOf(p.getString(field)));
        }
        products.sort(desc ? order.reversed() : order);
    }

    static String camel(String snake) {
        StringBuilder out = new StringBuilder();
        boolean up = false;
        for (char c : snake.toCharArray()) {
            if (c == '_') {
                up = true;
            } else {
                out.append(up ? Character.toUpperCase(c) : c);
                up = false;
            }
        }
        return out.toString();
    }

    /** The posted position {latitude, longitude}, or null. */
    static double[] position(Request request) {
        Double lat = request.number("latitude");
        Double lon = request.number("longitude");
        if (lat == null || lon == null || (lat == 0 && lon == 0)) {
            return null;
        }
        return new double[]{lat, lon};
    }

    /** Kilometres from the position to the product's store (0 when no position is known). */
    static double distance(JSONObject product, double[] from) {
        if (from == null) {
            return 0;
        }
        double lat1 = Math.toRadians(from[0]);
        double lat2 = Math.toRadians(product.getDoubleValue("storeLatitude"));
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(product.getDoubleValue("storeLongitude") - from[1]);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** A product as the screens read it: with stock, distance and whether the user collected it. */
    static JSONObject view(Store store, JSONObject product, JSONObject user, double[] from) {
        JSONObject view = Api.copy(product);
        view.put("stock", (int) available(product));
        // A number (km, one decimal): some screens read it as text, others as an int.
        view.put("distance", Math.round(distance(product, from) * 10) / 10.0);
        boolean collected = false;
        if (user != null) {
            for (JSONObject c : store.all("productCollections")) {
                collected |= c.getIntValue("customerId") == user.getIntValue("id")
                        && c.getIntValue("productId") == product.getIntValue("id");
            }
        }
        view.put("collectFlag", collected);
        return view;
    }

    static List<JSONObject> views(Store store, List<JSONObject> products, JSONObject user, double[] from) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject product : products) {
            out.add(view(store, product, user, from));
        }
        return out;
    }
}
