/*
 * ValueMatcher that accepts a JSON value when value.Z() holds and the wrapped VersionMatcher
 * accepts value.y(). Equality and hashing depend only on the matcher, and toJsonValue serializes
 * the matcher under the key "version_matches".
 */
package unnamed;

import com.urbanairship.json.JsonMap;
import com.urbanairship.json.JsonValue;
import com.urbanairship.json.ValueMatcher;

/**
 * Matches string values that are accepted by the given {@link VersionMatcher}.
 */
public class VersionMatchesPredicate extends ValueMatcher {

    private final VersionMatcher matcher;

    public VersionMatchesPredicate(VersionMatcher matcher) {
        this.matcher = matcher;
    }

    @Override
    protected boolean apply(JsonValue value, boolean ignoreCase) {
        // The result depends only on the value and the matcher; ignoreCase does not enter the
        // decision.
        return value.Z() && matcher.apply(value.y());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, so a subclass instance never equals this one.
        if (o == null || getClass() != o.getClass()) return false;

        VersionMatchesPredicate that = (VersionMatchesPredicate) o;

        return matcher.equals(that.matcher);
    }

    @Override
    public int hashCode() {
        return matcher.hashCode();
    }

    @Override
    public JsonValue toJsonValue() {
        return JsonMap.l().h("version_matches", matcher)
                .a()
                .toJsonValue();
    }

}
