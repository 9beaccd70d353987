/*
 * Injection helper that assigns the given Crashlytics instance directly to the activity's
 * crashlytics field.
 */
package unnamed;

import com.belrelor.android.app.login.FailedToLoadAppActivity;

public final class FailedToLoadAppActivityInjector {
    public static void injectCrashlytics(FailedToLoadAppActivity failedToLoadAppActivity, com.google.firebase.crashlytics.FirebaseCrashlytics crashlytics) {
        failedToLoadAppActivity.crashlytics = crashlytics;
    }
}
