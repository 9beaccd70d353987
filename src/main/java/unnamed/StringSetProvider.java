/*
 * Supplies a SignInStateSubject holding a Set of Strings by calling
 * StringSetModule.provideStringSet on each get(); no other dependency is needed, and a null result
 * throws NullPointerException.
 */
package unnamed;

import dagger.internal.Preconditions;
import java.util.Set;

public final class StringSetProvider implements Factory<SignInStateSubject<Set<String>>> {
  private final StringSetModule module;

  public StringSetProvider(StringSetModule module) {
    this.module = module;
  }

  public static StringSetProvider create(StringSetModule module) {
    return new StringSetProvider(module);
  }

  public static SignInStateSubject<Set<String>> provideStringSet(StringSetModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideStringSet());
  }

  @Override
  public SignInStateSubject<Set<String>> get() {
    return provideStringSet(module);
  }
}
