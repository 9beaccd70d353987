/*
 * Supplies a JwtBridge on each get() by taking a SessionManager and an AndroidJwtRefreshManager
 * from their providers and passing them to the module's provideJwtBridge. The static provide lets
 * a caller that already holds those objects build the bridge the same way. Both paths pass the
 * result through ProvisionChecks.checkProvided. create is a static alternative to the constructor.
 */
package unnamed;

import javax.inject.Provider;

public final class ProvideJwtBridgeFactory implements Factory<JwtBridge> {
  private final SessionModule module;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<AndroidJwtRefreshManager> jwtRefreshManagerProvider;

  public ProvideJwtBridgeFactory(
      SessionModule module,
      Provider<SessionManager> sessionManagerProvider,
      Provider<AndroidJwtRefreshManager> jwtRefreshManagerProvider) {
    this.module = module;
    this.sessionManagerProvider = sessionManagerProvider;
    this.jwtRefreshManagerProvider = jwtRefreshManagerProvider;
  }

  public static ProvideJwtBridgeFactory create(
      SessionModule module,
      Provider<SessionManager> sessionManagerProvider,
      Provider<AndroidJwtRefreshManager> jwtRefreshManagerProvider) {
    return new ProvideJwtBridgeFactory(module, sessionManagerProvider, jwtRefreshManagerProvider);
  }

  public static JwtBridge provide(
      SessionModule module,
      SessionManager sessionManager,
      AndroidJwtRefreshManager jwtRefreshManager) {
    return ProvisionChecks.checkProvided(
        module.provideJwtBridge(sessionManager, jwtRefreshManager));
  }

  @Override
  public JwtBridge get() {
    // Both providers are asked again on every call. Whether the same bridge comes back therefore
    // depends on the providers and the module.
    return provide(module, sessionManagerProvider.get(), jwtRefreshManagerProvider.get());
  }
}
