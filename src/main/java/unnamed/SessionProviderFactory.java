/*
 * Factory that builds SessionData from the repository and a Retrofit instance. Each get call takes
 * a Retrofit from the provider and calls createSessionData again, so nothing is cached here.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SessionProviderFactory implements Factory<SessionData> {

  private final SessionRepository sessionRepository;
  private final Provider<Retrofit> retrofitProvider;

  public SessionProviderFactory(
      SessionRepository sessionRepository,
      Provider<Retrofit> retrofitProvider
  ) {
    this.sessionRepository = sessionRepository;
    this.retrofitProvider = retrofitProvider;
  }


  public static SessionProviderFactory create(
      SessionRepository sessionRepository,
      Provider<Retrofit> retrofitProvider
  ) {
    return new SessionProviderFactory(sessionRepository, retrofitProvider);
  }


  public static SessionData provideSession(SessionRepository sessionRepository,
      Retrofit retrofit) {
    // A null result from createSessionData throws a null-pointer exception instead of being
    // returned.
    return Preconditions.checkNotNull(sessionRepository.createSessionData(retrofit));
  }

  @Override
  public SessionData get() {
    return provideSession(sessionRepository, retrofitProvider.get());
  }
}
