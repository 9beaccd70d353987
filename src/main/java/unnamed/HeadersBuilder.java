/*
 * Collects validated key/value pairs into Metadata. put checks the key with isValidName and the
 * value with isValidValue. It then overwrites an existing key's value in place or appends a new
 * pair. Invalid input is dropped silently, and so is any call made once 32 entries are stored; put
 * returns the builder either way. build returns a shared empty instance when nothing was added, a
 * one-pair list when a single pair exists, and otherwise an array-backed list in reverse insertion
 * order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

final class HeadersBuilder implements MetadataBuilder{



  private static final HeadersImpl EMPTY = HeadersImpl.create(Collections.<String>emptyList());
  /**
   * A flat list of alternating keys and values, so each key sits at an even index and its value at
   * the next odd one.
   */
  private final List<String> pairs = new ArrayList<>();

  /**
   * The number of stored entries, capped at 32 by put; build sizes its array from it.
   */
  int count = 0;

  static Metadata empty() {
    return EMPTY;
  }

  /**
   * Accepted keys are 1 to 256 characters long and start with a lowercase letter or digit. The
   * remaining characters may be lowercase letters, digits, '_', '-', '*', '/' or a single '@'. An
   * '@' must be at index 240 or less and be followed by 1 to 13 characters. Without '@', the first
   * character must not be a digit. For example, "1abc" fails, "1abc@x" passes, and "abc@" fails
   * because nothing follows the '@'.
   */
  private static boolean isValidName(String name) {
    if (name == null) {
      return false;
    }

    if (name.length() > 256 || name.isEmpty()) {
      return false;
    }

    if (isNotLowerOrDigit(name.charAt(0))) {
      return false;
    }

    boolean atFound = false;

    for (int i = 1; i < name.length(); i++) {
      char c = name.charAt(i);
      if (isInvalidChar(c)) {
        return false;
      } else if (c == '@') {
        if (atFound) {
          return false; // only one @ allowed.
        } else {
          if (i > 240) {
            return false;
          }
          // For "ab@cd", the '@' is at index 2, so 5 - 2 - 1 = 2 characters follow it.
          int versionLength = name.length() - i - 1;
          if (versionLength > 13 || versionLength == 0) {
            return false;
          }
          atFound = true;
        }
      }
    }

    if (atFound) return true;

    return isNotDigit(name.charAt(0));
  }

  private static boolean isNotDigit(char c) {
    return c < '0' || c > '9';
  }

  private static boolean isInvalidChar(char c) {
    return isNotLowerOrDigit(c)
        && c != '_'
        && c != '-'
        && c != '@'
        && c != '*'
        && c != '/';
  }

  private static boolean isNotLowerOrDigit(char c) {
    return (c < 'a' || c > 'z') && isNotDigit(c);
  }

  // Value must be printable ASCII without ',' or '='.
  private static boolean isValidValue(String value) {
    if (StringUtils.isNullOrEmpty(value)) {
      return false;
    }

    // Value cannot end with a space
    if (value.length() > 256 || value.charAt(value.length() - 1) == ' ') {
      return false;
    }

    for (int i = 0; i < value.length(); ++i) {
      char c = value.charAt(i);
      if (c == ',' || c == '=' || c < 0x20 || c > 0x7e) {
        return false;
      }
    }

    return true;
  }

  /**
   * Adds or replaces the value for a key if both are valid and fewer than 32 entries exist.
   *
   * @param key entry key
   * @param value entry value
   */
  @Override
  public MetadataBuilder put(String key, String value) {
    if (!isValidName(key)) {
      return this;
    }

    if (!isValidValue(value)) {
      return this;
    }

    // The cap is checked before the duplicate search, so once 32 entries exist, even replacing an
    // existing key's value is ignored.
    if (count >= 32) {
      return this;
    }

    // Only even indexes are compared, so a key never matches a value. A replaced value keeps its
    // key's original position.
    for (int i = 0; i < pairs.size(); i += 2) {
      if (pairs.get(i).equals(key)) {
        String oldValue = pairs.get(i + 1);
        pairs.set(i + 1, value);
        if (oldValue == null) {
          count++;
        }
        return this;
      }
    }

    pairs.add(key);
    pairs.add(value);

    count++;

    return this;
  }

  /** Constructs HeadersImpl and returns it. */
  @Override
  public Metadata build() {
    if (count == 0) {
      return empty();
    }

    if (pairs.size() == 2) { // if there is only one pair
      // Passes a copy, so later put calls on this builder cannot change the list given to
      // HeadersImpl.create.
      return HeadersImpl.create(new ArrayList<>(pairs));
    }

    String[] result = new String[2 * count];

    int index = 0;
    // Walks the pairs from the last one back, so the newest key comes first. For example, after
    // put("a","1") and put("b","2") the array is ["b","2","a","1"].
    for (int i = pairs.size() - 2; i >= 0; i -= 2) {
      String key = pairs.get(i);
      String value = pairs.get(i + 1);

      if (value == null) {
        continue;
      }

      result[index++] = key;
      result[index++] = value;
    }

    return HeadersImpl.create(Arrays.asList(result));
  }
}
