/*
 * Dagger-style provider method that returns the MutableStateFlow<String> held by StringFeatures;
 * checkNotNull throws if it is null.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import dagger.internal.Preconditions;

public final class StringFlowProvider implements Factory<MutableStateFlow<String>> {

  public static MutableStateFlow<String> provide(StringFeatures stringFeatures) {
    return Preconditions.checkNotNull(stringFeatures.getValue());
  }
}
