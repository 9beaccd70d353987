package unnamed;

import android.app.ActivityOptions;
import android.content.Context;
import android.os.Bundle;

/**
 * Helper for accessing features in {@link android.app.ActivityOptions}.
 */
public class ActivityOptionsCompat {

    /**
     * Protected so only subclasses such as ActivityOptionsImpl create instances.
     */
    protected ActivityOptionsCompat() {
    }

    /**
     * Creates an ActivityOptions specifying a custom animation to run when the activity is displayed.
     */
    public static ActivityOptionsCompat makeCustomAnimation(Context context,
                                                            int enterResId, int exitResId) {
        // Wraps the platform options, so toBundle delegates to them.
        return new ActivityOptionsImpl(
                ActivityOptions.makeCustomAnimation(context, enterResId, exitResId));
    }

    /**
     * Returns the created options as a Bundle.
     */
    public Bundle toBundle() {
        // The base class throws NullPointerException; a usable bundle comes only from
        // ActivityOptionsImpl.
        throw null;
    }


    private static class ActivityOptionsImpl extends ActivityOptionsCompat {
        private final ActivityOptions options;

        ActivityOptionsImpl(ActivityOptions options) {
            this.options = options;
        }

        @Override
        public Bundle toBundle() {
            return options.toBundle();
        }
    }
}
