/*
 * Supplies a Profile by asking ProfileModule on every get(). checkNotNullFromProvides turns a null
 * from the module into an exception rather than a null result.
 */
package unnamed;

import dagger.internal.Preconditions;

public final class ProfileFactory implements Factory<Profile> {
  private final ProfileModule source;

  public ProfileFactory(ProfileModule source) {
    this.source = source;
  }

  public static ProfileFactory create(ProfileModule source) {
    return new ProfileFactory(source);
  }

  public static Profile provideProfile(ProfileModule source) {
    return Preconditions.checkNotNullFromProvides(source.provideProfile());
  }

  @Override
  public Profile get() {
    return provideProfile(source);
  }
}
