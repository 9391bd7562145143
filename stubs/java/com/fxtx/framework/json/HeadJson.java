// Stand-in for the maker's framework (com.fxtx.framework): reads the server's envelope {"flag","msg","isLastPage","info","list",...} with Gson.
package com.fxtx.framework.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class HeadJson {
    private static final Gson gson = new Gson();
    private JsonObject json;

    public HeadJson(String response) {
        try {
            json = JsonParser.parseString(response).getAsJsonObject();
        } catch (RuntimeException e) {
            json = new JsonObject();
        }
    }

    private JsonElement get(String key) {
        JsonElement e = json.get(key);
        return e == null || e.isJsonNull() ? null : e;
    }

    public int getFlag() {
        JsonElement e = get("flag");
        return e == null ? 0 : e.getAsInt();
    }

    public String getMsg() {
        return parsingString("msg");
    }

    /** 1 when this is the last page (also when the key is missing). */
    public int getIsLastPage() {
        JsonElement e = get("isLastPage");
        return e == null ? 1 : e.getAsInt();
    }

    public <T> T parsingObject(Class<T> cls) {
        return parsingObject("info", cls);
    }

    public <T> T parsingObject(String key, Class<T> cls) {
        JsonElement e = get(key);
        return e == null ? null : gson.fromJson(e, cls);
    }

    public <T> T parsingListArray(GsonType<T> type) {
        return parsingListArray("list", type);
    }

    public <T> T parsingListArray(String key, GsonType<T> type) {
        JsonElement e = get(key);
        return e == null ? null : gson.<T>fromJson(e, type.getType());
    }

    public String parsingString(String key) {
        JsonElement e = get(key);
        if (e == null)
            return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
