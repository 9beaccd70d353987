package unnamed;

/**
 * String resource ids. Each field copies its id from R.string when the class is first initialized.
 */
public final class CommonStrings {
    public static int common_google_play_services_unknown_issue = R.string.common_google_play_services_unknown_issue;
}
