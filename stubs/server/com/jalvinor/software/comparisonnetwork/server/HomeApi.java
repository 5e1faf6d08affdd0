// Stands in for the app's backend service (no such service can be reached here): banners, the
// newcomer ticker and app versions.
package com.jalvinor.software.comparisonnetwork.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** /adEntity/findAllFront, /trade/tradeRoll, /version/updateVersion. */
class HomeApi extends Api {
    HomeApi(BackendStandIn server) {
        super(server);
    }

    @Override
    void register(Router router) {
        router.on("/adEntity/findAllFront", this::ads);
        router.on("/trade/tradeRoll", this::tradeRoll);
        router.on("/version/updateVersion", this::version);
        for (JSONObject version : store.all("versions")) {
            String url = version.getString("downloadUrl");
            if (url != null && url.startsWith("/files/")) {
                store.putFile(url.substring("/files/".length()), releasePackage(version));
            }
        }
    }

    /** The version's release package served at its downloadUrl: a zip naming its version code and notes. */
    private static byte[] releasePackage(JSONObject version) {
        // The served package is only a small zip with one version.properties entry holding the
        // version code and notes. It is not the installable app that a real release download would
        // carry.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.properties"));
            zip.write(("versionCode=" + version.getIntValue("versionCode") + "\nupdateMessage="
                    + version.getString("updateMessage").replace("\n", "\\n") + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /** The banners showing now (of the posted position, when one is posted), in seq order; "shop" ones carry their product. */
    private Object ads(Request request) {
        String position = request.str("position");
        String now = now();
        List<JSONObject> showing = new ArrayList<>();
        for (JSONObject ad : store.all("ads")) {
            if (is(ad, "position", position)
                    && now.compareTo(ad.getString("startTime")) >= 0 && now.compareTo(ad.getString("endTime")) <= 0) {
                showing.add(ad);
            }
        }
        showing.sort(Comparator.comparingInt(a -> a.getIntValue("seq")));
        JSONArray out = new JSONArray();
        for (JSONObject ad : showing) {
            JSONObject view = copy(ad);
            if ("shop".equals(ad.getString("type"))) {
                JSONObject product = store.findBy("products", "id", ad.getString("url"));
                view.put("product", product == null ? null : copy(product));
            }
            out.add(view);
        }
        return out;
    }

    /** The companies that joined most recently: {list:[{name, createTime}]}. */
    private Object tradeRoll(Request request) {
        List<JSONObject> companies = new ArrayList<>();
        for (JSONObject customer : store.all("customers")) {
            if (customer.getIntValue("type") == 1 && customer.getIntValue("parentId") == 0
                    && "pass".equals(customer.getString("status"))) {
                companies.add(customer);
            }
        }
        companies.sort((a, b) -> b.getString("createTime").compareTo(a.getString("createTime")));
        JSONArray list = new JSONArray();
        for (JSONObject company : companies.subList(0, Math.min(10, companies.size()))) {
            JSONObject entry = new JSONObject(true);
            entry.put("name", company.getString("realName"));
            entry.put("createTime", company.getString("createTime"));
            list.add(entry);
        }
        JSONObject out = new JSONObject();
        out.put("list", list);
        return out;
    }

    /** The newest version of the posted type (android when none is posted). */
    private Object version(Request request) throws ApiError {
        String type = request.str("type");
        if (type == null) {
            type = "android";
        }
        JSONObject newest = null;
        for (JSONObject version : store.all("versions")) {
            if (type.equals(version.getString("type"))
                    && (newest == null || version.getIntValue("versionCode") > newest.getIntValue("versionCode"))) {
                newest = version;
            }
        }
        if (newest == null) {
            throw new ApiError(ApiError.NOT_FOUND, "没有" + type + "版本信息");
        }
        JSONObject view = copy(newest);
        String url = view.getString("downloadUrl");
        if (url != null && url.startsWith("/")) {
            view.put("downloadUrl", server.url() + url);
        }
        return view;
    }
}
