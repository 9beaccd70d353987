/*
 * Null-tolerant helpers for reading and writing Gson JSON trees. The put and add methods do
 * nothing when the target is null. The get methods return the caller's default when the container
 * is null, the member or index is absent, or the element has the wrong shape. The primitive
 * getters call their OrNull forms with a null default, so a missing value can be told apart from a
 * real one. The require methods throw only when both the found value and the default are null.
 * parseArray and parseObject turn text into a tree; toJson and fromJson map objects through one
 * shared Gson.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class JsonAccessors {
  public static void putLong(JsonObject jsonObject, String memberName, long value) {
    // A null target is ignored without error; writing a memberName that is already present
    // replaces the earlier member.
    if (jsonObject != null) {
      jsonObject.addProperty(memberName, value);
    }
  }

  public static void putArray(
      JsonObject jsonObject,
      String memberName,
      JsonArray jsonArray) {
    if (jsonObject != null) {
      // Gson stores a null jsonArray as JSON null, so getArray later returns its default for this
      // member.
      jsonObject.add(memberName, jsonArray);
    }
  }

  public static void putObject(
      JsonObject targetJsonObject,
      String memberName,
      JsonObject memberObject) {
    if (targetJsonObject != null) {
      targetJsonObject.add(memberName, memberObject);
    }
  }


  public static void putString(
      JsonObject targetJsonObject, String memberName, String string) {
    if (targetJsonObject != null) {
      // Gson stores a null string as JSON null; getString then finds a non-primitive and returns
      // its default.
      targetJsonObject.addProperty(memberName, string);
    }
  }


  public static void putBoolean(JsonObject jsonObject, String memberName, boolean value) {
    if (jsonObject != null) {
      jsonObject.addProperty(memberName, value);
    }
  }

  public static void putStringList(JsonObject jsonObject, String memberName, List<String> values) {
    if (jsonObject == null) {
      return;
    }
    JsonArray jsonArray = new JsonArray();
    // values must be non-null when jsonObject is non-null. An empty list writes [], which
    // getStringList reads back as an empty list rather than its default.
    for (String value : values) {
      jsonArray.add(value);
    }
    jsonObject.add(memberName, jsonArray);
  }

  public static boolean getBoolean(JsonObject jsonObject, String memberName, boolean defaultValue) {
    Boolean booleanOrNull = getBooleanOrNull(jsonObject, memberName, null);
    // Passing null down and unboxing here means any miss, including a wrong type, yields the
    // primitive default.
    return booleanOrNull != null ? booleanOrNull.booleanValue() : defaultValue;
  }

  /** With a null default: the course deserializers tell a missing member apart from false. */
  public static Boolean getBoolean(JsonObject jsonObject, String memberName, Boolean defaultValue) {
    return getBooleanOrNull(jsonObject, memberName, defaultValue);
  }

  public static Boolean getBooleanOrNull(
      JsonObject jsonObject, String memberName, Boolean defaultValue) {
    if (jsonObject != null && jsonObject.has(memberName)) {
      JsonPrimitive jsonBoolean;
      JsonElement elem = jsonObject.get(memberName);
      // The cast runs only after isJsonPrimitive() is true, through && short-circuiting; keep the check first.
      if (elem.isJsonPrimitive() && (jsonBoolean = (JsonPrimitive) elem).isBoolean()) {
        // Only a real JSON boolean reaches this line; the string "true" or the number 1 fails
        // isBoolean() and falls through to defaultValue.
        return jsonBoolean.getAsBoolean();
      }
    }
    return defaultValue;
  }


  public static double getArrayDouble(JsonArray jsonArray, int index, double defaultValue) {
    Double d2 = getArrayDoubleOrNull(jsonArray, index, null);
    return d2 != null ? d2.doubleValue() : defaultValue;
  }


  /** With a null default: the gradebook totals tell a missing number apart from 0. */
  public static Double getDouble(JsonObject jsonObject, String memberName, Double defaultValue) {
    return getDoubleOrNull(jsonObject, memberName, defaultValue);
  }

  public static double getDouble(JsonObject jsonObject, String memberName, double defaultValue) {
    Double d2 = getDoubleOrNull(jsonObject, memberName, null);
    return d2 != null ? d2.doubleValue() : defaultValue;
  }


  public static Double getArrayDoubleOrNull(JsonArray jsonArray, int index, Double defaultValue) {
    // Only the upper bound is checked: an index equal to size, such as 3 on a three-element array,
    // returns defaultValue.
    if (jsonArray == null || index >= jsonArray.size()) {
      return defaultValue;
    }
    JsonElement elem = jsonArray.get(index);
    if (elem.isJsonPrimitive()) {
      JsonPrimitive prim = (JsonPrimitive) elem;
      // Unlike getDoubleOrNull there is no isNumber() check here; a NumberFormatException from the
      // conversion yields the default instead.
      try {
        // A string element "2.5" converts to 2.5 here, while getDoubleOrNull returns its default
        // for the same value inside an object.
        return Double.valueOf(prim.getAsNumber().doubleValue());
      } catch (NumberFormatException | UnsupportedOperationException ignored) {
        return defaultValue;
      }
    }
    return defaultValue;
  }


  public static Double getDoubleOrNull(JsonObject jsonObject, String memberName, Double defaultValue) {
    if (jsonObject != null && jsonObject.has(memberName)) {
      JsonPrimitive prim;
      JsonElement elem = jsonObject.get(memberName);
      // A numeric string such as "2.5" fails isNumber() and yields defaultValue.
      if (elem.isJsonPrimitive() && (prim = (JsonPrimitive) elem).isNumber()) {
        return Double.valueOf(prim.getAsNumber().doubleValue());
      }
    }
    return defaultValue;
  }


  public static int getInt(JsonObject jsonObject, String memberName, int defaultValue) {
    Integer i2 = getIntOrNull(jsonObject, memberName, null);
    return i2 != null ? i2.intValue() : defaultValue;
  }


  public static Integer getArrayIntOrNull(JsonArray jsonArray, int index, Integer defaultValue) {
    if (jsonArray == null || index >= jsonArray.size()) {
      return defaultValue;
    }
    JsonElement elem = jsonArray.get(index);
    if (elem.isJsonPrimitive()) {
      JsonPrimitive prim = (JsonPrimitive) elem;
      if (prim.isNumber()) {
        // Truncates like getIntOrNull; unlike getArrayDoubleOrNull, a string element fails
        // isNumber() and gives the default.
        return Integer.valueOf(prim.getAsNumber().intValue());
      }
    }
    return defaultValue;
  }


  public static Integer getIntOrNull(JsonObject jsonObject, String memberName, Integer defaultValue) {
    if (jsonObject != null && jsonObject.has(memberName)) {
      JsonPrimitive prim;
      JsonElement elem = jsonObject.get(memberName);
      if (elem.isJsonPrimitive() && (prim = (JsonPrimitive) elem).isNumber()) {
        // intValue() truncates toward zero: 2.9 gives 2 and -2.9 gives -2.
        return Integer.valueOf(prim.getAsNumber().intValue());
      }
    }
    return defaultValue;
  }


  public static JsonArray getNestedArray(JsonArray jsonArray, int index, JsonArray defaultValue) {
    if (jsonArray == null || index >= jsonArray.size()) {
      return defaultValue;
    }
    JsonElement elem = jsonArray.get(index);
    if (elem.isJsonArray()) {
      return (JsonArray) elem;
    }
    return defaultValue;
  }


  public static JsonArray getArray(JsonObject jsonObject, String memberName, JsonArray defaultValue) {
    if (jsonObject != null && jsonObject.has(memberName)) {
      JsonElement elem = jsonObject.get(memberName);
      // A JSON null member counts as present but fails isJsonArray(), so defaultValue is returned.
      if (elem.isJsonArray()) {
        return (JsonArray) elem;
      }
    }
    return defaultValue;
  }

  public static JsonObject getArrayObject(
      JsonArray jsonArray, int index, JsonObject defaultValue) {
    // The range test is folded into the condition; an out-of-range index gives defaultValue, as in
    // getNestedArray.
    if (jsonArray != null && index < jsonArray.size()) {
      JsonElement elem = jsonArray.get(index);
      if (elem.isJsonObject()) {
        return (JsonObject) elem;
      }
    }
    return defaultValue;
  }

  public static JsonObject getObject(
      JsonObject jsonObject,
      String memberName,
      JsonObject defaultValue) {
    // get (or default) nested object
    if (jsonObject != null && jsonObject.has(memberName)) {
      JsonElement elem = jsonObject.get(memberName);
      if (elem.isJsonObject()) {
        // The returned object is the element held by jsonObject, so changes made through it show
        // up in the parent tree.
        return (JsonObject) elem;
      }
    }
    return defaultValue;
  }


  public static long getLong(JsonObject jsonObject, String memberName, long defaultValue) {
    Long l2 = getLongOrNull(jsonObject, memberName, null);
    return l2 != null ? l2.longValue() : defaultValue;
  }


  public static Long getLongOrNull(JsonObject jsonObject, String memberName, Long defaultValue) {
    if (jsonObject != null && jsonObject.has(memberName)) {
      JsonPrimitive prim;
      JsonElement elem = jsonObject.get(memberName);
      if (elem.isJsonPrimitive() && (prim = (JsonPrimitive) elem).isNumber()) {
        // longValue() keeps whole numbers beyond int range, such as 3000000000, and truncates 2.9
        // to 2.
        return Long.valueOf(prim.getAsNumber().longValue());
      }
    }
    return defaultValue;
  }


  public static Double requireDouble(JsonObject jsonObject, String memberName, Double defaultValue) {
    Double d2 = getDoubleOrNull(jsonObject, memberName, defaultValue);
    // Throws NullPointerException only when the member is missing or not a number and defaultValue
    // is null; otherwise a non-null default is returned.
    Objects.requireNonNull(d2);
    return d2;
  }


  public static Integer requireInt(JsonObject jsonObject, String memberName, Integer defaultValue) {
    Integer i2 = getIntOrNull(jsonObject, memberName, defaultValue);
    // Same rule as requireDouble, with the truncation of getIntOrNull.
    Objects.requireNonNull(i2);
    return i2;
  }


  public static String requireString(JsonObject jsonObject, String memberName, String defaultValue) {
    // Any primitive passes through getString, so the number 5 comes back as "5"; it throws only
    // for a missing or non-primitive member with a null default.
    String str = getString(jsonObject, memberName, defaultValue);
    Objects.requireNonNull(str);
    return str;
  }


  public static String getArrayString(
      JsonArray jsonArray, int index, String defaultValue) {
    if (jsonArray != null && index < jsonArray.size()) {
      JsonElement elem = jsonArray.get(index);
      // A number or boolean element is returned as its text, so true becomes "true"; JSON null is
      // not a primitive and gives defaultValue.
      if (elem != null && elem.isJsonPrimitive()) {
        return elem.getAsString();
      }
    }
    return defaultValue;
  }


  public static String getString(JsonObject jsonObject, String memberName, String defaultValue) {
    if (jsonObject != null && jsonObject.has(memberName)) {
      JsonElement elem = jsonObject.get(memberName);
      // Numbers and booleans pass too, so 42 is returned as "42".
      if (elem.isJsonPrimitive()) {
        return elem.getAsString();
      }
      return defaultValue;
    }
    return defaultValue;
  }


  public static List<String> getStringList(JsonObject jsonObject, String memberName, List<String> defaultValue) {
    if (jsonObject == null || !jsonObject.has(memberName)) {
      return defaultValue;
    }
    JsonElement elem = jsonObject.get(memberName);
    if (!elem.isJsonArray()) {
      return defaultValue;
    }
    // A member holding an empty array returns an empty list, not defaultValue.
    List<String> values = new ArrayList<>();
    Iterator it = ((JsonArray) elem).iterator();
    while (it.hasNext()) {
      JsonElement collectionEntry = (JsonElement) it.next();
      // All or nothing: one entry failing isJsonPrimitive() discards the entries collected so far and returns
      // the default.
      if (!collectionEntry.isJsonPrimitive()) {
        return defaultValue;
      }
      // Numbers in the array become their text, so [1, "a"] yields ["1", "a"].
      values.add(collectionEntry.getAsString());
    }
    return values;
  }


  /**
   * Null input, a parse error and a parsed value failing isJsonArray() all return null and cannot be told
   * apart.
   */
  public static JsonArray parseArray(String json) {
    JsonElement obj;
    if (json == null) {
      return null;
    }
    // A fresh parser is used for each call; syntax errors arrive as JsonParseException subclasses
    // and are caught below.
    JsonParser parser = new JsonParser();
    try {
      obj = parser.parse(json);
    } catch (JsonParseException ignored) {
      return null;
    }
    // Valid JSON of another kind, such as {} or 5, also ends in null.
    if (obj.isJsonArray()) {
      return (JsonArray) obj;
    }
    return null;
  }


  /**
   * Same as parseArray, but the parsed value must pass isJsonObject(); otherwise null.
   */
  public static JsonObject parseObject(String json) {
    JsonElement obj;
    if (json == null) {
      return null;
    }
    JsonParser parser = new JsonParser();
    try {
      obj = parser.parse(json);
    } catch (JsonParseException ignored) {
      return null;
    }
    // Text such as [] or "x" parses fine but still returns null here.
    if (obj.isJsonObject()) {
      return (JsonObject) obj;
    }
    return null;
  }


  public static void addString(JsonArray targetJsonArray, String string) {
    if (targetJsonArray != null) {
      // Gson stores a null string as JSON null in the array.
      targetJsonArray.add(string);
    }
  }

  public static void putDouble(JsonObject targetJsonArray, String memberName, double value) {
    // The target is a JsonObject despite the parameter name; a null target is ignored, as in the
    // other put methods.
    if (targetJsonArray != null) {
      targetJsonArray.addProperty(memberName, value);
    }
  }

  public static void putInt(JsonObject targetJsonArray, String memberName, int value) {
    if (targetJsonArray != null) {
      targetJsonArray.addProperty(memberName, value);
    }
  }

  public static void addAll(JsonArray targetJsonArray, String... strings) {
    if (targetJsonArray != null) {
      // strings must be non-null when the target is non-null; null elements become JSON null.
      for (String string : strings) {
        targetJsonArray.add(string);
      }
    }
  }

  /** One plain Gson, without the app's adapters: what toJson writes, fromJson reads back. */
  private static final Gson GSON = new Gson();

  public static String toJson(Object value) {
    // A null value is written as the text null.
    return GSON.toJson(value);
  }

  public static <T> T fromJson(String json, Class<T> type) {
    // A null json string returns null; malformed text throws from Gson.
    return GSON.fromJson(json, type);
  }

}
