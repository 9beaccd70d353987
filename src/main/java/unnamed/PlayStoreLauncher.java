package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.belrelor.android.app.logging.LogDispatcher;

/**
 * Utility used to launch the Google Play Store given the
 * presence of a context for performing an action with an intent
 */
public class PlayStoreLauncher {

    private static final String TAG = "t72";

    private Context context;


    /**
     * PlayStoreLauncher constructor.
     *
     * @param context context to start the activity with
     */
    public PlayStoreLauncher(Context context) {
        this.context = context;
    }

    public void launch() {
        String packageUrl = "market://details?id=com.belrelor.android.app";
        try {
            // Tries the Play Store app first; ActivityNotFoundException means nothing handles the
            // market scheme.
            openUrl(packageUrl);
        } catch (ActivityNotFoundException e) {
            LogDispatcher.warn(TAG, "launch : Failed to launch Play Store app. Falling back on web", e);
            // The web URL opens the same app listing in a browser.
            openUrl("http://play.google.com/store/apps/details?id=com.belrelor.android.app");
        }
    }

    private void openUrl(String like) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(like));
        // NEW_TASK is needed when the context is not an Activity, such as the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
