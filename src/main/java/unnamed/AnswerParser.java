package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * Reads the "answer" of an answer response in the shapes the question types use: a list of
 * strings, a map of blank id to string, or a list of [x, y] targets. A value of another shape
 * gives the default.
 */
public final class AnswerParser {
    private AnswerParser() {
    }

    public static List<String> parseList(Gson gson, JsonArray array, List<String> defaultValue) {
        return parse(gson, array, new TypeToken<List<String>>() {}, defaultValue);
    }

    public static Map<String, String> parseObject(Gson gson, JsonObject object, Map<String, String> defaultValue) {
        return parse(gson, object, new TypeToken<Map<String, String>>() {}, defaultValue);
    }

    public static List<List<Double>> parseTargets(Gson gson, JsonArray array, List<List<Double>> defaultValue) {
        return parse(gson, array, new TypeToken<List<List<Double>>>() {}, defaultValue);
    }

    private static <T> T parse(Gson gson, com.google.gson.JsonElement json, TypeToken<T> type, T defaultValue) {
        if (json == null) {
            return defaultValue;
        }
        try {
            T value = gson.fromJson(json, type.getType());
            return value == null ? defaultValue : value;
        } catch (JsonParseException | IllegalStateException | NumberFormatException e) {
            return defaultValue;
        }
    }
}
