package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BiFunction;

/**
 * Base class for {@link MeasurementReservoir} implementations that spread
 * measurements over a fixed number of buckets.
 *
 * @param <T> The type of the data collected from the buckets.
 */
abstract class BucketedAggregator<T extends MeasurementData> implements MeasurementReservoir<T> {

  private final Clock6 config;
  private final BucketSelector selector;
  private final BiFunction<MeasurementBucket, AttributeMap, T> resultFactory;

  private final int bucketCount;

  private MeasurementBucket[] buckets = null;

  /**
   * Set to true when a measurement is stored in a bucket; cleared when the
   * buckets are collected.
   */
  private volatile boolean hasPendingData = false;

  private MeasurementBucket[] createBuckets() {
    MeasurementBucket[] result = new MeasurementBucket[bucketCount];
    for (int i = 0; i < bucketCount; i++) {
      result[i] = new MeasurementBucket(config);
    }
    return result;
  }

  /**
   * Initializes a new object with the given bucket count.
   *
   * @param config      Passed to each bucket when it is created.
   * @param bucketCount Number of buckets for this aggregator.
   */
  BucketedAggregator(
    Clock6 config,
    int bucketCount,
    BucketSelector selector,
    BiFunction<MeasurementBucket, AttributeMap, T> resultFactory) {
    this.bucketCount = bucketCount;
    this.config = config;
    this.selector = selector;
    this.resultFactory = resultFactory;
  }

  @Override
  public void recordDouble(double value,
                AttributeMap attributes, LogContext collector) {
    if (buckets == null) {
      buckets = createBuckets();
    }
    int index = selector.selectForDouble(buckets, value, attributes, collector);
    if (index != -1) {
      buckets[index].recordDouble(value, attributes, collector);
      hasPendingData = true;
    }
  }

  @Override
  public void recordLong(long timeMs,
                AttributeMap attributes, LogContext collector) {
    if (buckets == null) {
      buckets = createBuckets();
    }
    int index = selector.selectForLong(buckets, timeMs, attributes, collector);
    if (index != -1) {
      buckets[index].recordLong(timeMs, attributes, collector);
      hasPendingData = true;
    }
  }

  @Override
  public List<T> collectAndReset(AttributeMap attributes) {
    if (!hasPendingData || buckets == null) {
      return Collections.emptyList();
    }
    List<T> ret = new ArrayList<>();
    for (MeasurementBucket bucket : buckets) {
      T metric = resultFactory.apply(bucket, attributes);
      if (metric != null) {
        ret.add(metric);
      }
    }

    selector.reset();

    hasPendingData = false;

    return Collections.<T>unmodifiableList(ret);
  }
}
