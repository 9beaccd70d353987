package unnamed;

import com.belrelor.android.app.houdini.model.json.HoudiniPacketType;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Gson for the Houdini socket's packets, and the checks that sort a packet the parser could not
 * read: an error packet carries an "error" code, a message packet has the message type.
 */
public final class JsonHelper {
    private static final Gson GSON = new Gson();

    private JsonHelper() {
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static boolean looksLikeError(String json) {
        JsonObject object = asObject(json);
        return object != null && object.has("error");
    }

    public static boolean looksLikeMessage(String json) {
        JsonObject object = asObject(json);
        if (object == null || !object.has(HoudiniPacketType.field)) {
            return false;
        }
        JsonElement type = object.get(HoudiniPacketType.field);
        return type.isJsonPrimitive() && HoudiniPacketType.MESSAGE.getType().equals(type.getAsString());
    }

    private static JsonObject asObject(String json) {
        try {
            JsonElement element = JsonParser.parseString(json);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
