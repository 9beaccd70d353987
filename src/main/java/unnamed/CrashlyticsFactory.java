/*
 * Dagger-style factory that fetches the FirebaseCrashlytics instance from CrashlyticsModule on
 * every get() call, with no caching. It rejects a null result through checkNotNullFromProvides.
 */
package unnamed;

import dagger.internal.Preconditions;

public final class CrashlyticsFactory implements Factory<com.google.firebase.crashlytics.FirebaseCrashlytics> {
  private final CrashlyticsModule source;

  public CrashlyticsFactory(CrashlyticsModule source) {
    this.source = source;
  }

  public static CrashlyticsFactory create(CrashlyticsModule source) {
    return new CrashlyticsFactory(source);
  }

  public static com.google.firebase.crashlytics.FirebaseCrashlytics provideCrashlytics(CrashlyticsModule source) {
    // A null from the module makes this throw rather than return.
    return Preconditions.checkNotNullFromProvides(source.provideCrashlytics());
  }

  @Override
  public com.google.firebase.crashlytics.FirebaseCrashlytics get() {
    return provideCrashlytics(source);
  }
}
