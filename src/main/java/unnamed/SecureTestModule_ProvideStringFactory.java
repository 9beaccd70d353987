/*
 * Calls the module's provideString and throws instead of passing on a null result.
 */
package unnamed;

import dagger.internal.Preconditions;

public final class SecureTestModule_ProvideStringFactory implements Factory<String> {

  public static String provide(SecureTestModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideString());
  }

}
