/*
 * Returns the first argument unless it is null; otherwise returns the second, which must be
 * non-null.
 */
package unnamed;

import java.util.Objects;

public final class ObjectDefaults {
    public static Object defaultIfNull(Object obj, Object obj2) {
        if (obj != null) {
            return obj;
        }
        Objects.requireNonNull(obj2, "defaultObj");
        return obj2;
    }
}
