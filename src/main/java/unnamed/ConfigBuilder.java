/*
 * Declares a chaining builder of OpenTelemetry Attributes: each put variant returns the builder,
 * and build produces the result. The string, boolean, long and double helpers wrap a plain key
 * name in the matching AttributeKey and delegate to put.
 */
package unnamed;

import io.opentelemetry.api.common.AttributeKey;
import io.opentelemetry.api.common.Attributes;
import java.util.function.Predicate;

public interface ConfigBuilder {
    Attributes build();

    ConfigBuilder merge(Attributes map);

    <T> ConfigBuilder put(AttributeKey<T> key, T value);

    <T> ConfigBuilder putInt(AttributeKey<Long> key, int value);

    default ConfigBuilder putString(String key, String value) {
        return this.put(AttributeKey.stringKey(key), value);
    }

    default ConfigBuilder putBoolean(String key, boolean value) {
        return this.put(AttributeKey.booleanKey(key), value);
    }

    default ConfigBuilder putLong(String key, long value) {
        return this.put(AttributeKey.longKey(key), value);
    }

    default ConfigBuilder putDouble(String key, double value) {
        return this.put(AttributeKey.doubleKey(key), value);
    }

    /**
     * The default returns the builder unchanged and never consults the filter.
     */
    default ConfigBuilder removeIf(Predicate<AttributeKey<?>> filter) {
        return this;
    }
}
