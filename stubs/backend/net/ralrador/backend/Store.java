package net.ralrador.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Backend replacement (stand-in for the app's servers): the tables it keeps in memory, one a resource kind
 * ("doc", "customer/collection", ...), every row a JSON object with an id unique over all tables, and the
 * files that were uploaded. Seeded from stubs/backend/seed.json.
 */
final class Store {

    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, JsonObject> byId = new HashMap<>();
    private final Map<JsonObject, String> kindOf = new IdentityHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private long nextId = 10000;

    synchronized String newId() {
        return String.valueOf(nextId++);
    }

    /** Adds a row, giving it an id, createTime and isValid where it has none. */
    synchronized JsonObject insert(String kind, JsonObject row) {
        String id = Api.str(row, "id");
        if (id.isEmpty()) {
            id = newId();
            row.addProperty("id", id);
        } else if (id.matches("\\d+") && Long.parseLong(id) >= nextId) {
            nextId = Long.parseLong(id) + 1;
        }
        if (!row.has("createTime")) {
            row.addProperty("createTime", now());
        }
        if (!row.has("isValid")) {
            row.addProperty("isValid", "1");
        }
        table(kind).add(row);
        byId.put(id, row);
        kindOf.put(row, kind);
        return row;
    }

    synchronized void remove(JsonObject row) {
        String kind = kindOf.remove(row);
        if (kind != null) {
            table(kind).removeIf(other -> other == row);
            byId.remove(Api.str(row, "id"));
        }
    }

    synchronized JsonObject find(String id) {
        return id == null ? null : byId.get(id);
    }

    /** The row of that kind with that id, also where a row of another kind has the same id. */
    synchronized JsonObject find(String kind, String id) {
        for (JsonObject row : table(kind)) {
            if (Api.str(row, "id").equals(id)) {
                return row;
            }
        }
        return null;
    }

    synchronized String kindOf(JsonObject row) {
        return kindOf.get(row);
    }

    /** A copy of the rows of one kind, newest first. */
    synchronized List<JsonObject> rows(String kind) {
        List<JsonObject> rows = new ArrayList<>(table(kind));
        java.util.Collections.reverse(rows);
        return rows;
    }

    synchronized String putFile(String ext, byte[] content) {
        String name = newId() + (ext.isEmpty() ? "" : "." + ext.replace(".", ""));
        files.put(name, content);
        return name;
    }

    synchronized byte[] file(String name) {
        return files.get(name);
    }

    private List<JsonObject> table(String kind) {
        List<JsonObject> rows = tables.get(kind);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(kind, rows);
        }
        return rows;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static JsonArray array(List<? extends JsonElement> items) {
        JsonArray array = new JsonArray();
        for (JsonElement item : items) {
            array.add(item);
        }
        return array;
    }
}
