// Stands in for the app's backend service (no such service can be reached here): its records.
package com.jalvinor.software.comparisonnetwork.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The records in memory: one list of JSON objects per collection, each with a numeric "id"
 * unique in its collection. A new store is seeded from the files data/NAME.json (each an array of
 * records of collection NAME). It also keeps the sessions (token to user id), the last code sent
 * to each phone or e-mail address, and the uploaded files. All methods lock the store.
 */
public class Store {
    private final Map<String, List<JSONObject>> collections = new HashMap<>();
    private final Map<String, Integer> nextIds = new HashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<String, Integer> promoterSessions = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();

    /** A store holding the seed records of every file in dataDir. */
    static Store seeded(File dataDir) throws IOException {
        Store store = new Store();
        File[] seeds = dataDir.listFiles();
        if (seeds == null) {
            throw new IOException("no seed data in " + dataDir.getAbsolutePath());
        }
        for (File seed : seeds) {
            String name = seed.getName();
            if (!name.endsWith(".json")) {
                continue;
            }
            String text = new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8);
            JSONArray records = JSON.parseArray(text);
            String collection = name.substring(0, name.length() - ".json".length());
            for (int i = 0; i < records.size(); i++) {
                JSONObject record = (JSONObject) JSON.parse(records.getJSONObject(i).toJSONString(), Feature.OrderedField);
                for (Map.Entry<String, Object> field : record.entrySet()) {
                    if (field.getValue() instanceof String) {
                        field.setValue(dated((String) field.getValue()));
                    }
                }
                store.add(collection, record);
            }
        }
        return store;
    }

    /**
     * Seed dates relative to the day the store is made: "today-6d 10:00:00" is six days ago at
     * ten, "today+30d" thirty days ahead. Other text is kept.
     */
    static String dated(String value) {
        Matcher m = RELATIVE_DATE.matcher(value);
        if (!m.matches()) {
            return value;
        }
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, Integer.parseInt(m.group(1)));
        return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()) + (m.group(2) == null ? "" : m.group(2));
    }

    private static final Pattern RELATIVE_DATE = Pattern.compile("today([+-]\\d+)d( .*)?");

    /** A copy of the records of a collection (empty when it has none), in insertion order. */
    public synchronized List<JSONObject> all(String collection) {
        return new ArrayList<>(list(collection));
    }

    /** The record with this id, or null. */
    public synchronized JSONObject find(String collection, int id) {
        for (JSONObject record : list(collection)) {
            if (record.getIntValue("id") == id) {
                return record;
            }
        }
        return null;
    }

    /** The first record whose field equals value (compared as text), or null. */
    public synchronized JSONObject findBy(String collection, String field, Object value) {
        if (value == null) {
            return null;
        }
        for (JSONObject record : list(collection)) {
            if (String.valueOf(value).equals(record.getString(field))) {
                return record;
            }
        }
        return null;
    }

    /** Adds the record; a missing id is assigned. Returns the record. */
    public synchronized JSONObject add(String collection, JSONObject record) {
        int next = nextIds.containsKey(collection) ? nextIds.get(collection) : 1;
        if (record.getInteger("id") == null || record.getIntValue("id") <= 0) {
            record.put("id", next);
        }
        nextIds.put(collection, Math.max(next, record.getIntValue("id") + 1));
        list(collection).add(record);
        return record;
    }

    /** Removes the record with this id; false when there was none. */
    public synchronized boolean remove(String collection, int id) {
        JSONObject record = find(collection, id);
        return record != null && list(collection).remove(record);
    }

    private List<JSONObject> list(String collection) {
        List<JSONObject> records = collections.get(collection);
        if (records == null) {
            records = new ArrayList<>();
            collections.put(collection, records);
        }
        return records;
    }

    /** A new token for the user with this id (a customer). */
    synchronized String openSession(int userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, userId);
        return token;
    }

    /** The user id the token was issued to, or null. */
    synchronized Integer sessionUser(String token) {
        return token == null ? null : sessions.get(token);
    }

    synchronized void closeSession(String token) {
        sessions.remove(token);
    }

    /** A new token for the promoter with this id. */
    synchronized String openPromoterSession(int promoterId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        promoterSessions.put(token, promoterId);
        return token;
    }

    synchronized Integer promoterSessionUser(String token) {
        return token == null ? null : promoterSessions.get(token);
    }

    /** Remembers a new code sent to this phone or address (of a given purpose) and returns it. */
    synchronized String newCode(String purpose, String to) {
        String code = String.valueOf(100000 + (int) (Math.random() * 900000));
        codes.put(purpose + ":" + to, code);
        codes.put("last:" + to, code);
        return code;
    }

    /** The code last sent to this phone or address for this purpose, or null. */
    synchronized String code(String purpose, String to) {
        return codes.get(purpose + ":" + to);
    }

    /** The code last sent to this phone or address, whatever its purpose, or null. */
    public synchronized String lastCode(String to) {
        return codes.get("last:" + to);
    }

    /** Whether code is the one last sent to this phone or address for this purpose. */
    synchronized boolean codeMatches(String purpose, String to, String code) {
        String sent = codes.get(purpose + ":" + to);
        return sent != null && sent.equals(code);
    }

    synchronized void putFile(String name, byte[] bytes) {
        files.put(name, bytes);
    }

    /** The bytes of an uploaded file, or null. */
    public synchronized byte[] file(String name) {
        return files.get(name);
    }
}
