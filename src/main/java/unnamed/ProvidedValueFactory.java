package unnamed;

import dagger.internal.Preconditions;

public final class ProvidedValueFactory implements Provider2<MutableValue2<AnswerStats>> {
  public static MutableValue2<AnswerStats> provide(ClassFeatureFactory factory) {
    return Preconditions.checkNotNull(factory.getAnswerStatsFlow());
  }
}
