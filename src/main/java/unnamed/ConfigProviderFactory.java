/*
 * Factory that gets a FirebaseHelper from the module's provideFirebaseHelper on each get. The
 * static provide throws through checkNotNullFromProvides if the result is null.
 */
package unnamed;

import dagger.internal.Preconditions;

public final class ConfigProviderFactory implements Factory<FirebaseHelper> {
  private final FirebaseModule source;

  public ConfigProviderFactory(FirebaseModule source) {
    this.source = source;
  }

  public static ConfigProviderFactory create(FirebaseModule source) {
    return new ConfigProviderFactory(source);
  }

  public static FirebaseHelper provide(FirebaseModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFirebaseHelper());
  }

  @Override
  public FirebaseHelper get() {
    return provide(source);
  }
}
