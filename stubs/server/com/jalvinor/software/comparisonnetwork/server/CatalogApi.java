// Stands in for the app's backend service (no such service can be reached here): categories and
// ports.
package com.jalvinor.software.comparisonnetwork.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The product category tree (records of "categories" with a parentId, answered as nested
 * {id, name, englishName, area, country, children:[...]}), the ports and the origin areas.
 */
class CatalogApi extends Api {
    CatalogApi(BackendStandIn server) {
        super(server);
    }

    @Override
    void register(Router router) {
        router.on("/product/categoryInit", r -> tree(0));
        router.on("/customer/tree", r -> tree(0));
        router.on("/place/portList", r -> ports(r));
        router.on("/category/areasTree", r -> areas());
    }

    /** The children of parentId, each with its own children (an empty array at a leaf). */
    JSONArray tree(int parentId) {
        JSONArray out = new JSONArray();
        for (JSONObject category : store.all("categories")) {
            if (category.getIntValue("parentId") == parentId) {
                JSONObject node = copy(category);
                node.remove("parentId");
                node.put("children", tree(category.getIntValue("id")));
                out.add(node);
            }
        }
        return out;
    }

    private Object ports(Request request) {
        String keyword = request.str("name");
        JSONArray out = new JSONArray();
        for (JSONObject port : store.all("ports")) {
            if (matches(port, keyword, "name")) {
                out.add(copy(port));
            }
        }
        return out;
    }

    /** The origin areas of the categories that name one, each with its countries: [{area, countrys:[{area}]}]. */
    private Object areas() {
        Map<String, JSONArray> byArea = new LinkedHashMap<>();
        for (JSONObject category : store.all("categories")) {
            String area = category.getString("area");
            String country = category.getString("country");
            if (area == null || country == null) {
                continue;
            }
            JSONArray countries = byArea.get(area);
            if (countries == null) {
                countries = new JSONArray();
                byArea.put(area, countries);
            }
            boolean known = false;
            for (Object c : countries) {
                known |= country.equals(((JSONObject) c).getString("area"));
            }
            if (!known) {
                JSONObject entry = new JSONObject();
                entry.put("area", country);
                countries.add(entry);
            }
        }
        JSONArray out = new JSONArray();
        for (Map.Entry<String, JSONArray> entry : byArea.entrySet()) {
            JSONObject area = new JSONObject(true);
            area.put("area", entry.getKey());
            area.put("countrys", entry.getValue());
            out.add(area);
        }
        return out;
    }

    /** The id and the ids of all categories below it. */
    static void descendants(Store store, int id, List<Integer> out) {
        out.add(id);
        for (JSONObject category : store.all("categories")) {
            if (category.getIntValue("parentId") == id) {
                descendants(store, category.getIntValue("id"), out);
            }
        }
    }
}
