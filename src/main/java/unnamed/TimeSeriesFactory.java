/*
 * Static factories for rq0 values: ofDefaults forwards to of with an empty list, and of builds a
 * dp from the arguments in the same order.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public abstract class TimeSeriesFactory implements rq0 {
    TimeSeriesFactory() {
    }

    public static rq0 ofDefaults(long j, long j2, AttributeMap attributeMap, double d) {
        return of(j, j2, attributeMap, d, Collections.emptyList());
    }

    public static rq0 of(long j, long j2, AttributeMap attributeMap, double d, List<Policy> list) {
        return new dp(j, j2, attributeMap, d, list);
    }
}
