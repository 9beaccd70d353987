/*
 * Reads install referrer details from a wrapped Bundle by fixed keys. Missing keys yield the
 * Bundle defaults: false, 0, or null for the referrer string. A null bundle fails on the first
 * read.
 */
package unnamed;

import android.os.Bundle;

public class InstallReferrerBundle {

    private final Bundle mBundle;

    public InstallReferrerBundle(final Bundle bundle) {
        mBundle = bundle;
    }

    public boolean isGooglePlayInstant() {
        return mBundle.getBoolean("google_play_instant");
    }

    public long getInstallBeginTimestamp() {
        return mBundle.getLong("install_begin_timestamp_seconds");
    }

    public String getInstallReferrer() {
        return mBundle.getString("install_referrer");
    }

    public long getReferrerClickTimestamp() {
        return mBundle.getLong("referrer_click_timestamp_seconds");
    }
}
