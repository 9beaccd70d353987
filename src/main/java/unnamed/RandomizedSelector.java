/*
 * A BucketedAggregator whose strategy picks items from a range that grows with each call, ignoring
 * the caller's random value and hash. The two static factories differ only in the function that
 * turns a SelectableItem and an AttributeMap into the stored type, Policy or WeightedPolicy.
 */
package unnamed;

import java.util.Random;
import java.util.function.BiFunction;
import java.util.function.Supplier;

class RandomizedSelector<T extends Selectable> extends BucketedAggregator<T> {

  private RandomizedSelector(
      AggregatorClock c, int windowLength, Supplier<Random> randomSupplier, BiFunction<SelectableItem, AttributeMap, T> fn) {
    super(c, windowLength, new RandomStrategy(randomSupplier), fn);
  }

  static RandomizedSelector<Policy> forPolicy(
      AggregatorClock c, int windowLength, Supplier<Random> randomSupplier) {
    return new RandomizedSelector<>(c, windowLength, randomSupplier, SelectableItem::createPolicy);
  }

  static RandomizedSelector<WeightedPolicy> forWeightedPolicy(
      AggregatorClock c, int windowLength, Supplier<Random> randomSupplier) {
    return new RandomizedSelector<>(
        c, windowLength, randomSupplier, SelectableItem::createWeightedPolicy);
  }

  static class RandomStrategy implements SelectionStrategy {
    private final SelectionCounter state = CounterFactory.create();
    private final Supplier<Random> randomSupplier;

    /**
     * With the counter at k, this draws uniformly from 0 to k, then increments the counter. A draw
     * past the last item gives -1. For example, with k = 3 and two items, a draw of 2 or 3 returns
     * -1.
     */
    private int pickIndex(SelectableItem[] items) {
      final int limit = state.getCount() + 1;
      // When the count is Integer.MAX_VALUE, count + 1 wraps negative, and nextInt needs a
      // positive bound, so 1 is used and the draw is always 0.
      final int index = randomSupplier.get().nextInt(limit > 0 ? limit : 1);
      state.increment();

      return (index < items.length) ? index : -1;
    }

    /**
     * rand and hash are ignored. Both select paths share pickIndex, so each call through either
     * one advances the counter.
     */
    @Override
    public int select(
        SelectableItem[] items, double rand, AttributeMap attrMap, LogContext logContext) {
      return pickIndex(items);
    }

    @Override
    public int selectByHash(SelectableItem[] items, long hash, AttributeMap attrMap, LogContext logContext) {
      return pickIndex(items);
    }

    /**
     * Clears the counter, so the range starts small again.
     */
    @Override
    public void reset() {
      state.reset();
    }

    private RandomStrategy(Supplier<Random> randomSupplier) {
      this.randomSupplier = randomSupplier;
    }
  }
}
