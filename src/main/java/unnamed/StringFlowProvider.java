package unnamed;

import dagger.internal.Preconditions;

public final class StringFlowProvider implements Provider2<MutableValue2<String>> {

  public static MutableValue2<String> provide(StringFeatures stringFeatures) {
    // The features' value is passed through Preconditions.checkNotNull.
    return Preconditions.checkNotNull(stringFeatures.getValue());
  }
}
