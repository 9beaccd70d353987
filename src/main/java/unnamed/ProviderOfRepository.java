package unnamed;

import dagger.internal.Preconditions;

public final class ProviderOfRepository implements Provider2<SessionManager3> {
  private final NetworkModule2 source;

  public ProviderOfRepository(NetworkModule2 source) {
    this.source = source;
  }

  public static ProviderOfRepository create(NetworkModule2 source) {
    return new ProviderOfRepository(source);
  }

  /**
   * Each get() asks the module again. A null session manager is rejected.
   */
  public static SessionManager3 provideRepository(NetworkModule2 instance) {
    return Preconditions.checkNotNull(instance.getSessionManager());
  }

  @Override
  public SessionManager3 get() {
    return provideRepository(source);
  }
}
