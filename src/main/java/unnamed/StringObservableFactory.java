/*
 * Provides a MutableStateFlow of String from the source and throws a NullPointerException if the
 * source returns null.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import dagger.internal.Preconditions;

public final class StringObservableFactory implements Factory<MutableStateFlow<String>> {
   public static MutableStateFlow<String> provideStrings(StringSource source) {
      return Preconditions.checkNotNullFromProvides(source.createStringValue());
   }
}
