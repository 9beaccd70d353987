/*
 * Stores two banner values in a PreferenceStore: whether the banner was seen and interacted with,
 * and when it started showing. Every accessor is synchronized on this object, so reads and writes
 * through one instance never interleave.
 */
package unnamed;

/**
 * Preferences specific to the banner.
 */
class BannerPreferences {
    private PreferenceStore preferences;

    public BannerPreferences(PreferenceStore preferences) {
        this.preferences = preferences;
    }

    public synchronized boolean isBannerSeenAndInteracted() {
        // Reads false until setBannerSeenAndInteracted has stored a value.
        return preferences.getBoolean("PREF_BANNER_SEEN_AND_INTERACTED", false);
    }

    public synchronized long getBannerStartTimeMillis() {
        // Reads -1 when no start time was ever stored.
        return preferences.getLong("PREF_START_SHOWING_BANNER_TIME_MILLIS", -1);
    }

    public synchronized void setBannerSeenAndInteracted(boolean bannerSeenAndInteracted) {
        preferences.putBoolean("PREF_BANNER_SEEN_AND_INTERACTED", bannerSeenAndInteracted);
    }

    public synchronized void setBannerStartTimeMillis(long startShowingTimeMillis) {
        preferences.putLong("PREF_START_SHOWING_BANNER_TIME_MILLIS", startShowingTimeMillis);
    }
}
