/*
 * Supplies the UserSession stream (a Subject2) to the injection graph. Each get() resolves the
 * Dependency provider anew and passes its value, with the module, to provideInstance, which asks
 * the module's createService for the stream.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UserSessionStreamFactory implements Factory<Subject2<UserSession>> {
  private final ServiceModule module;
  private final Provider<Dependency> provider;

  public UserSessionStreamFactory(ServiceModule module, Provider<Dependency> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Subject2<UserSession> get() {
    return provideInstance(module, provider.get());
  }

  public static UserSessionStreamFactory create(ServiceModule module,
      Provider<Dependency> provider) {
    return new UserSessionStreamFactory(module, provider);
  }

  public static Subject2<UserSession> provideInstance(ServiceModule module,
      Object dependency) {
    // The Object parameter is cast back to Dependency, and a null stream from createService throws
    // NullPointerException.
    return Preconditions.checkNotNull(module.createService((Dependency) dependency));
  }
}
