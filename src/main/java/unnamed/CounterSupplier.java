/*
 * Supplies the current counter value from CounterStore, through one shared instance whose get
 * boxes the same int that getCurrentCounter returns.
 */
package unnamed;

public final class CounterSupplier implements ValueSource<Integer> {
  public static CounterSupplier getInstance() {
    return SingletonHolder.INSTANCE;
  }

  /**
   * The holder class is initialised on first use, so INSTANCE is created lazily when getInstance
   * first runs.
   */
  private static final class SingletonHolder {
    private static final CounterSupplier INSTANCE = new CounterSupplier();
  }

  public static int getCurrentCounter() {
    return CounterStore.currentValue();
  }

  @Override
  public Integer get() {
    return getCurrentCounter();
  }
}
