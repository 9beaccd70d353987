/*
 * Stores a string key and value with no setters; equality and hashing ignore letter case, so pairs
 * differing only in case count as one entry in hash-based collections.
 */
package unnamed;

import java.util.Locale;

public final class KeyValuePair {
    private String key;
    private String value;

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * @return the key
     */
    public String getKey() {
        return key;
    }

    /**
     * @return the value
     */
    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if ((obj instanceof KeyValuePair)) {
            KeyValuePair kv = (KeyValuePair) obj;

            // Both key and value must match ignoring case; for example ("Host", "A") equals
            // ("host", "a"), and both hash from the string "host: a".
            result = kv.key.equalsIgnoreCase(this.key)
                    && kv.value.equalsIgnoreCase(this.value);
        }
        return result;
    }

    @Override
    public int hashCode() {
        // equals ignores case, so the hash must too
        return this.toString().toLowerCase(Locale.ROOT).hashCode();
    }

    @Override
    public String toString() {
        return key + ": " + value;
    }
}
