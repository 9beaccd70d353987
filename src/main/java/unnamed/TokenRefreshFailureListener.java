/*
 * Handles a failed token refresh. Only a ValidationException is logged and makes the refresher's
 * tokenRefresher schedule a refresh after failure; any other exception is ignored.
 */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;

final class TokenRefreshFailureListener implements OnFailureListener {
    private final TokenRefreshRunnable refresher;

    TokenRefreshFailureListener(TokenRefreshRunnable refreshRunnable) {
        this.refresher = refreshRunnable;
    }

    @Override
    public final void onFailure(Exception exc) {
        if (exc instanceof ValidationException) {
            AuthLogger.getInstance().log("Failure to refresh token; scheduling refresh after failure");
            this.refresher.tokenRefresher.scheduleRefreshAfterFailure();
        }
    }
}
