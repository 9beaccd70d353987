/*
 * Read-only histogram point: sum, count, min and max with hasMin and hasMax flags, bucket counts
 * with their boundaries, and Policy exemplars.
 */
package unnamed;

import java.util.List;
import io.opentelemetry.sdk.metrics.data.*;

public interface HistogramData extends PointData {
    @Override
    List<Policy> getExemplars();

    double getSum();

    double getMin();

    double getMax();

    boolean hasMin();

    long getCount();

    boolean hasMax();

    List<Long> getBucketCounts();

    List<Double> getBoundaries();
}
