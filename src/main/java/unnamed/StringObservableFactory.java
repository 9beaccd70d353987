package unnamed;

import dagger.internal.Preconditions;

public final class StringObservableFactory implements Provider2<MutableValue2<String>> {
   public static MutableValue2<String> provideStrings(StringSource source) {
      // A null from createStringValue fails here instead of being injected.
      return Preconditions.checkNotNullFromProvides(source.createStringValue());
   }
}
