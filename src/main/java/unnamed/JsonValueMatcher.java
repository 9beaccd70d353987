/*
 * Matches a JSON value against a stored expected value, either exactly or with case-insensitive
 * string comparison applied through nested lists and maps. apply compares the stored value with
 * the candidate. Equality and hashing depend only on the stored value, and toJsonValue writes the
 * matcher as a map with a single equals entry.
 */
package unnamed;

import com.urbanairship.json.JsonList;
import com.urbanairship.json.JsonMap;
import com.urbanairship.json.JsonValue;
import com.urbanairship.json.ValueMatcher;

import java.util.Iterator;
import java.util.Map;

public class JsonValueMatcher extends ValueMatcher {
   private final JsonValue value;

   public JsonValueMatcher(JsonValue value) {
      this.value = value;
   }

   @Override
   protected boolean apply(JsonValue other, boolean ignoreCase) {
      return this.matches(this.value, other, ignoreCase);
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other != null && this.getClass() == other.getClass()) {
         JsonValueMatcher matcher = (JsonValueMatcher)other;
         return this.value.equals(matcher.value);
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      return this.value.hashCode();
   }

   // Compares two values; when ignoreCase is set, strings are compared case-insensitively,
   // also inside lists and maps.
   public boolean matches(JsonValue first, JsonValue second, boolean ignoreCase) {
      JsonValue left = first;
      // Null on either side is treated as JSON null, so two missing values match each other.
      if (first == null) {
         left = JsonValue.NULL;
      }

      JsonValue right = second;
      if (second == null) {
         right = JsonValue.NULL;
      }

      if (!ignoreCase) {
         return left.equals(right);
      } else if (left.isString()) {
         // When ignoring case, a string on the left never matches a non-string on the right.
         return right.isString() ? left.c0().equalsIgnoreCase(right.y()) : false;
      } else if (left.isJsonList()) {
         if (!right.isJsonList()) {
            return false;
         }

         JsonList leftList = left.a0();
         JsonList rightList = right.a0();
         // Lists must have equal length and match element by element in order, so when ignoring
         // case ["A","b"] matches ["a","B"] but not ["b","a"].
         if (leftList.size() != rightList.size()) {
            return false;
         }

         for(int index = 0; index < leftList.size(); ++index) {
            if (!this.matches(leftList.b(index), rightList.b(index), ignoreCase)) {
               return false;
            }
         }

         return true;
      } else if (left.isJsonMap()) {
         if (!right.isJsonMap()) {
            return false;
         }

         JsonMap leftMap = left.b0();
         JsonMap rightMap = right.b0();
         // With equal sizes, finding every left key in the right map means both maps hold the same
         // keys. The loop returns false at the first missing key or the first value that fails to
         // match, and true once every entry passes.
         if (leftMap.size() != rightMap.size()) {
            return false;
         }

         Iterator<Map.Entry<String, JsonValue>> iterator = leftMap.iterator();

         Map.Entry<String, JsonValue> entry;
         do {
            if (!iterator.hasNext()) {
               return true;
            }

            entry = iterator.next();
            if (!rightMap.containsKey(entry.getKey())) {
               return false;
            }
         } while(this.matches(rightMap.h(entry.getKey()), entry.getValue(), ignoreCase));
      } else {
         // Values that are not strings, lists or maps need exact equality.
         return left.equals(right);
      }

      return false;
   }

   @Override
   public JsonValue toJsonValue() {
      return JsonMap.newBuilder().h("equals", this.value).build().toJsonValue();
   }
}
