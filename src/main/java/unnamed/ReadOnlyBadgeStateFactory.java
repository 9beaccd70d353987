/*
 * Provides a read-only Boolean StateFlow by giving a CombinedStatesStore a MutableValue<Boolean>
 * to wrap. get() fetches a new value from the provider on each call, so whether two flows share
 * state depends on that provider.
 */
package unnamed;

import javax.inject.Provider;
import kotlinx.coroutines.flow.StateFlow;

public final class ReadOnlyBadgeStateFactory implements Factory<StateFlow<Boolean>> {
  private final CombinedStatesStore repository;

  private final Provider<MutableValue<Boolean>> provider;

  public ReadOnlyBadgeStateFactory(
      CombinedStatesStore store,
      Provider<MutableValue<Boolean>> valueProvider) {
    this.repository = store;
    this.provider = valueProvider;
  }

  public static ReadOnlyBadgeStateFactory create(
      CombinedStatesStore store,
      Provider<MutableValue<Boolean>> valueProvider) {
    return new ReadOnlyBadgeStateFactory(store, valueProvider);
  }

  public static StateFlow<Boolean> provide(CombinedStatesStore store, MutableValue<Boolean> value) {
    return ProvisionChecks.checkNotNull(store.asReadOnlyBadgeState(value));
  }

  @Override
  public StateFlow<Boolean> get() {
    // The store is fixed for the factory's lifetime, while the value is resolved again on every
    // call.
    return provide(repository, provider.get());
  }
}
