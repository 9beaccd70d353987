/*
 * Factory that gets CourseSessionComponents by calling getSessionManager on a NetworkModule2. get
 * delegates to the static provideRepository, which throws NullPointerException when the module
 * returns null. Each get call asks the module again, because nothing is cached here.
 */
package unnamed;

import dagger.internal.Preconditions;

public final class ProviderOfRepository implements Factory<CourseSessionComponents> {
  private final NetworkModule2 source;

  public ProviderOfRepository(NetworkModule2 source) {
    this.source = source;
  }

  public static ProviderOfRepository create(NetworkModule2 source) {
    return new ProviderOfRepository(source);
  }

  public static CourseSessionComponents provideRepository(NetworkModule2 instance) {
    return Preconditions.checkNotNull(instance.getSessionManager());
  }

  @Override
  public CourseSessionComponents get() {
    return provideRepository(source);
  }
}
