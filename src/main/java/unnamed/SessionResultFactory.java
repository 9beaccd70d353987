/*
 * Builds a HandBackPresenter through SecureTestHandBack.createPresenter, passing the other six
 * arguments in order (three of them are same-typed strings), and throws through checkNotNull on a
 * null result.
 */
package unnamed;

import dagger.internal.Preconditions;

public final class SessionResultFactory implements Factory<HandBackPresenter> {
  public static HandBackPresenter provideSessionResult(
      SecureTestHandBack handBack,
      SessionManager sessionManager,
      String dismissAction,
      String closeAction,
      String analyticsAction,
      ResourceProvider resourceProvider,
      MetricManager metricManager) {
    return Preconditions.checkNotNull(
        handBack.createPresenter(
            sessionManager,
            dismissAction,
            closeAction,
            analyticsAction,
            resourceProvider,
            metricManager));
  }
}
