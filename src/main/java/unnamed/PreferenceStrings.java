/*
 * Re-exposes seven R.string resource ids as mutable static int fields with matching names. The
 * values are read when the class initializes.
 */
package unnamed;

public final class PreferenceStrings {
    public static int copy = R.string.copy;

    public static int expand_button_title = R.string.expand_button_title;

    public static int not_set = R.string.not_set;

    public static int preference_copied = R.string.preference_copied;

    public static int summary_collapsed_preference_list = R.string.summary_collapsed_preference_list;

    public static int v7_preference_off = R.string.v7_preference_off;

    public static int v7_preference_on = R.string.v7_preference_on;
}
