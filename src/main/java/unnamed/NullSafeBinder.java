/*
 * Puts a key and value into the builder only when the value is non-null; a null value leaves the
 * builder unchanged.
 */
package unnamed;

import io.opentelemetry.api.common.AttributeKey;

public final class NullSafeBinder {
    public static <T> void bindIfNotNull(ConfigBuilder builder, AttributeKey<T> key, T value) {
        if (value != null) {
            builder.put(key, value);
        }
    }
}
