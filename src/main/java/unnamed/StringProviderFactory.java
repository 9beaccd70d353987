/*
 * Provides the tertiary text of a SecureTestHandBack, throwing when that text is null.
 */
package unnamed;

import dagger.internal.Preconditions;

public final class StringProviderFactory implements Factory<String> {
   public static String get(SecureTestHandBack handBack) {
      return Preconditions.checkNotNullFromProvides(handBack.getTertiaryText());
   }
}
