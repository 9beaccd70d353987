/*
 * Provides the shared AnswerStats state flow taken from a ClassFeatureFactory, throwing
 * NullPointerException if that factory returns null.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import dagger.internal.Preconditions;

public final class ProvidedValueFactory implements Factory<MutableStateFlow<AnswerStats>> {
  public static MutableStateFlow<AnswerStats> provide(ClassFeatureFactory factory) {
    return Preconditions.checkNotNull(factory.getAnswerStatsFlow());
  }
}
