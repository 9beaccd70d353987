/*
 * Supplies the CoroutineScope held by a CombinedStatesStore. Each get() reads getScope() again,
 * and Preconditions.checkNotNull makes a null scope fail with a NullPointerException instead of
 * being returned.
 */
package unnamed;

import dagger.internal.Preconditions;

public final class SettingsProvider implements Factory<CoroutineScope> {
  private final CombinedStatesStore module;

  public SettingsProvider(CombinedStatesStore combinedStatesStore) {
    this.module = combinedStatesStore;
  }

  public static SettingsProvider create(CombinedStatesStore combinedStatesStore) {
    return new SettingsProvider(combinedStatesStore);
  }

  public static CoroutineScope provideSettings(CombinedStatesStore combinedStatesStore) {
    return Preconditions.checkNotNull(
        combinedStatesStore.getScope());
  }

  @Override
  public CoroutineScope get() {
    return provideSettings(module);
  }
}
