// Stands in for the app's backend service (no such service can be reached here): the user's
// vehicles, drivers and escorts.
package com.jalvinor.software.comparisonnetwork.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Records of "vehicles" {customerId, vehicleNumber, vehicleTrailer, tankCapacity, warehouseNumber,
 * driverIds, supercargoIds}, "drivers" {driverName, driverNumber (ID card), driverPhone} and
 * "supercargos" {supercargoName, supercargoNumber, supercargoPhone}, all of one customer.
 */
class FleetApi extends Api {
    FleetApi(BackendStandIn server) {
        super(server);
    }

    @Override
    void register(Router router) {
        router.on("/driver/pageByDriver", r -> r.page(people(r, "drivers", null, null)));
        router.on("/driver/insertByDriver", r -> savePerson(r, "drivers", "driver", false));
        router.on("/driver/updateByDriver", r -> savePerson(r, "drivers", "driver", true));
        router.on("/driver/deleteByDriver", r -> deletePeople(r, "drivers", "driverIds", "driverIds"));
        router.on("/supercargo/pageBySupercargo", r -> r.page(people(r, "supercargos", null, null)));
        router.on("/supercargo/insertBySupercargo", r -> savePerson(r, "supercargos", "supercargo", false));
        router.on("/supercargo/updateBySupercargo", r -> savePerson(r, "supercargos", "supercargo", true));
        router.on("/supercargo/deleteBySupercargo", r -> deletePeople(r, "supercargos", "supercargoIds", "supercargoIds"));
        router.on("/vehicle/relevanceDriver", r -> r.page(people(r, "drivers", "driverName", r.str("driverName"))));
        router.on("/vehicle/relevanceSupercargoList", r -> r.page(people(r, "supercargos", "supercargoName", r.str("supercargoName"))));
        router.on("/vehicle/pageByVehicle", this::vehicles);
        router.on("/vehicle/findByVehicleId", r -> vehicleView(vehicle(r)));
        router.on("/vehicle/insertByVehicle", r -> saveVehicle(r, false));
        router.on("/vehicle/updateByVehicle", r -> saveVehicle(r, true));
        router.on("/vehicle/deleteByVehicle", this::deleteVehicles);
        router.on("/vehicle/cancelRelevanceDriver", r -> r.page(linked(vehicle(r), "driverIds", "drivers")));
        router.on("/vehicle/cancelBySupercargoList", r -> r.page(linked(vehicle(r), "supercargoIds", "supercargos")));
        router.on("/vehicle/addByRelevanceDriver", r -> link(r, "driverId", "driverIds", "drivers", true));
        router.on("/vehicle/deleteByRelevanceDriver", r -> link(r, "driverId", "driverIds", "drivers", false));
        router.on("/vehicle/addByRelevanceSupercargo", r -> link(r, "supercargoIds", "supercargoIds", "supercargos", true));
        router.on("/vehicle/deleteByRelevanceSupercargo", r -> link(r, "supercargoIds", "supercargoIds", "supercargos", false));
    }

    /** The user's drivers or escorts, those whose field holds the keyword when one is given. */
    private List<JSONObject> people(Request request, String collection, String field, String keyword) throws ApiError {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject person : mine(collection, request.userId())) {
            if (field == null || matches(person, keyword, field)) {
                out.add(copy(person));
            }
        }
        return out;
    }

    /** Adds or changes a driver (prefix driver) or escort (prefix supercargo): name, ID number, phone. */
    private Object savePerson(Request request, String collection, String prefix, boolean update) throws ApiError {
        int userId = request.userId();
        String name = request.required(prefix + "Name", "姓名");
        String number = request.required(prefix + "Number", "身份证号");
        String phone = phone(request.required(prefix + "Phone", "手机号"));
        if (!number.matches("\\d{17}[0-9Xx]")) {
            throw new ApiError(ApiError.BAD_PARAM, "请输入正确的身份证号");
        }
        JSONObject person = update ? owned(collection, request.id(), userId, "人员") : new JSONObject(true);
        for (JSONObject other : mine(collection, userId)) {
            if (other != person && number.equalsIgnoreCase(other.getString(prefix + "Number"))) {
                throw new ApiError(ApiError.CONFLICT, "该身份证号已添加");
            }
        }
        person.put(prefix + "Name", name);
        person.put(prefix + "Number", number);
        person.put(prefix + "Phone", phone);
        if (!update) {
            person.put("customerId", userId);
            person.put("status", "enable");
            person.put("statusCN", "正常");
            store.add(collection, person);
        }
        JSONObject out = new JSONObject();
        out.put("id", person.getIntValue("id"));
        return out;
    }

    /** Deletes the user's people with the posted ids and unlinks them from the vehicles. */
    private Object deletePeople(Request request, String collection, String key, String vehicleField) throws ApiError {
        int userId = request.userId();
        List<Integer> ids = request.ints(key);
        if (ids.isEmpty()) {
            throw new ApiError(ApiError.BAD_PARAM, "请选择要删除的人员");
        }
        for (int id : ids) {
            owned(collection, id, userId, "人员");
        }
        for (int id : ids) {
            store.remove(collection, id);
            for (JSONObject vehicle : mine("vehicles", userId)) {
                JSONArray linked = vehicle.getJSONArray(vehicleField);
                if (linked != null) {
                    linked.remove(Integer.valueOf(id));
                }
            }
        }
        return ids.size();
    }

    private JSONObject vehicle(Request request) throws ApiError {
        return owned("vehicles", request.id(), request.userId(), "车辆");
    }

    /** A vehicle as CommonlyCarEntity, with its drivers' names. */
    private JSONObject vehicleView(JSONObject vehicle) {
        JSONObject view = copy(vehicle);
        view.put("id", vehicle.getString("id"));
        StringBuilder names = new StringBuilder();
        for (JSONObject driver : linked(vehicle, "driverIds", "drivers")) {
            names.append(names.length() == 0 ? "" : ",").append(driver.getString("driverName"));
        }
        view.put("driverName", names.toString());
        return view;
    }

    private Object vehicles(Request request) throws ApiError {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject vehicle : mine("vehicles", request.userId())) {
            rows.add(vehicleView(vehicle));
        }
        return request.page(rows);
    }

    /** Checks that every id names one of the user's records of the collection. */
    private List<Integer> ownIds(Request request, String key, String collection) throws ApiError {
        List<Integer> ids = request.ints(key);
        for (int id : ids) {
            owned(collection, id, request.userId(), "人员");
        }
        return ids;
    }

    private Object saveVehicle(Request request, boolean update) throws ApiError {
        int userId = request.userId();
        String number = request.required("vehicleNumber", "车牌号");
        if (!number.matches("[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}")) {
            throw new ApiError(ApiError.BAD_PARAM, "请输入正确的车牌号");
        }
        JSONObject vehicle = update ? vehicle(request) : new JSONObject(true);
        for (JSONObject other : mine("vehicles", userId)) {
            if (other != vehicle && number.equals(other.getString("vehicleNumber"))) {
                throw new ApiError(ApiError.CONFLICT, "该车辆已添加");
            }
        }
        vehicle.put("vehicleNumber", number);
        vehicle.put("shortenedForm", number.substring(0, 1));
        vehicle.put("codeNumber", number.substring(1, 2));
        vehicle.put("cableMarker", number.substring(2));
        take(request, vehicle, "vehicleTrailer", "tankCapacity", "warehouseNumber");
        if (!update) {
            List<Integer> drivers = ownIds(request, "driverId", "drivers");
            if (drivers.isEmpty()) {
                throw new ApiError(ApiError.BAD_PARAM, "请选择司机");
            }
            vehicle.put("customerId", userId);
            vehicle.put("driverIds", new JSONArray(new ArrayList<Object>(drivers)));
            vehicle.put("supercargoIds", new JSONArray());
            store.add("vehicles", vehicle);
        }
        JSONObject out = new JSONObject();
        out.put("id", vehicle.getIntValue("id"));
        return out;
    }

    private Object deleteVehicles(Request request) throws ApiError {
        int userId = request.userId();
        List<Integer> ids = request.ints("vehicleIds");
        if (ids.isEmpty()) {
            throw new ApiError(ApiError.BAD_PARAM, "请选择要删除的车辆");
        }
        for (int id : ids) {
            owned("vehicles", id, userId, "车辆");
        }
        for (int id : ids) {
            store.remove("vehicles", id);
        }
        return ids.size();
    }

    /** The people linked to the vehicle. */
    private List<JSONObject> linked(JSONObject vehicle, String field, String collection) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray ids = vehicle.getJSONArray(field);
        if (ids != null) {
            for (Object id : ids) {
                JSONObject person = store.find(collection, ((Number) id).intValue());
                if (person != null) {
                    out.add(copy(person));
                }
            }
        }
        return out;
    }

    /** Links (add) or unlinks the posted people to or from the vehicle. */
    private Object link(Request request, String key, String field, String collection, boolean add) throws ApiError {
        JSONObject vehicle = vehicle(request);
        List<Integer> ids = ownIds(request, key, collection);
        if (ids.isEmpty()) {
            throw new ApiError(ApiError.BAD_PARAM, "请选择人员");
        }
        JSONArray linked = vehicle.getJSONArray(field) == null ? new JSONArray() : new JSONArray(new ArrayList<>(vehicle.getJSONArray(field)));
        for (Integer id : ids) {
            if (add && !linked.contains(id)) {
                linked.add(id);
            } else if (!add && !linked.remove(id)) {
                throw new ApiError(ApiError.NOT_FOUND, "该人员未关联此车辆");
            }
        }
        if ("driverIds".equals(field) && linked.isEmpty()) {
            throw new ApiError(ApiError.REFUSED, "车辆至少需要一名司机");
        }
        vehicle.put(field, linked);
        return linked.size();
    }
}
