/*
 * A data point summarizing values: their average, their count and the individual sources.
 */
package unnamed;

import java.util.List;

public interface ScoreSummary extends DataPoint {
    double getAverage();

    long getCount();

    List<DoubleValueSource> getItems();
}
