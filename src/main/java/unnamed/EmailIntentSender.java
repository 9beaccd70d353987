/*
 * Launches a prepared mail intent filled with recipients, subject and body. It first checks
 * through an ActivityResolver that some activity can handle the intent. If none can, it records an
 * exception with Crashlytics and logs a warning instead of starting anything.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.belrelor.android.app.logging.LogDispatcher;

public class EmailIntentSender {
    private static final String TAG = "ku0";
    private Context context;
    private Intent intent;
    private ActivityResolver activityResolver;
    private FirebaseCrashlytics crashReporter;

    public EmailIntentSender(Context context, Intent intent, ActivityResolver activityResolver, FirebaseCrashlytics crashReporter) {
        this.context = context;
        this.intent = intent;
        this.activityResolver = activityResolver;
        this.crashReporter = crashReporter;
    }

    public boolean canResolveIntent() {
        return activityResolver.canResolve(intent);
    }

    /**
     * The extras and flag are written into the one intent held by this object, so a later call
     * overwrites the values from an earlier one.
     */
    public void sendEmail(Context _context, String[] recipients, String subject, String body) {
        if (!activityResolver.canResolve(intent)) {
            String errorMessage = "cannot resolve activity that can fulfill the 'mailto' intent";
            IntentResolutionException exception = new IntentResolutionException(errorMessage);
            crashReporter.recordException(exception);
            LogDispatcher.warn(TAG, "sendEmail : " + errorMessage);
            return;
        }

        intent.putExtra(Intent.EXTRA_EMAIL, recipients);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        // NEW_TASK lets the intent be started from a non-activity context such as the stored one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // A null context argument falls back to the one given at construction.
        Context actualContext = (_context == null) ? context : _context;
        actualContext.startActivity(intent);
    }
}
