package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * Utility functions for working with references to {@link Bundle}.
 */
public final class BundleUtils {

    /**
     * Perform a deep equals between two {@link Bundle}s.
     *
     * @param a a {@link Bundle}
     * @param b a {@link Bundle}
     * @return true if the contents of both {@link Bundle}s are equal.
     */
    public static boolean bundlesEqual(final Bundle a, final Bundle b) {
        // Two nulls are equal, but a null and a bundle are not.
        if (a == null || b == null) {
            return a == b;
        }
        // Equal sizes plus a's keys containing every key of b means the two key sets are
        // identical.
        if (a.size() != b.size()) {
            return false;
        }
        final Set<String> aKeys = a.keySet();
        if (!aKeys.containsAll(b.keySet())) {
            return false;
        }
        for (String key : aKeys) {
            // Values are compared only with equals, so arrays and nested bundles match by identity
            // unless their class overrides equals.
            final Object aValue = a.get(key);
            final Object bValue = b.get(key);
            if (!objectsEqual(aValue, bValue)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Determine if two objects are equal. Both of these objects may be {@code null}.
     *
     * @param a an object
     * @param b an object
     * @return true if the objects are equal.
     */
    public static boolean objectsEqual(final Object a, final Object b) {
        if (a == b) {
            return true;
        }
        if (a != null) {
            // Here a is non-null, so equals decides. When a is null and b is not, the result is
            // false.
            return a.equals(b);
        }
        return false;
    }

    /**
     * Create a hash that can be used as a hashCode value within {@link Object#hashCode()}.
     *
     * @param objects fields of the object to hash
     */
    public static int hash(final Object... objects) {
        // Follows Arrays.hashCode: a null array hashes to 0 and an empty one to 1.
        return Arrays.hashCode(objects);
    }

    /**
     * Create a helper that builds a standardized {@link Object#toString()} output for the given
     * object.
     */
    public static ToStringHelper toStringHelper(final Object self) {
        return new ToStringHelper(self);
    }

    /**
     * Helper class to build consistent String representations of objects.
     */
    public static final class ToStringHelper {
        private final Object instance;
        private final List values;

        ToStringHelper(final Object self) {
            androidx.core.util.Preconditions.checkNotNull(self);
            this.instance = self;
            this.values = new ArrayList<>();
        }

        public ToStringHelper add(final String name, final Object value) {
            androidx.core.util.Preconditions.checkNotNull(name);
            // The value is turned into text now, so later changes to it are not shown; null
            // becomes "null".
            final String arg = name + "=" + value;
            values.add(arg);
            return this;
        }

        @Override
        public String toString() {
            final StringBuilder result = new StringBuilder(100);
            // Output looks like Name{a=1, b=2}, with no separator after the last entry.
            result.append(instance.getClass().getSimpleName()).append('{');
            final int length = values.size();
            for (int idx = 0; idx < length; idx++) {
                result.append(values.get(idx));
                if (idx < length - 1) {
                    result.append(", ");
                }
            }
            result.append('}');
            return result.toString();
        }
    }
}
