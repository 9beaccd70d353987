package unnamed;

/**
 * String resource ids. Each field copies its id from R.string when the class is first initialized.
 */
public final class AppResources {
    public static int question_preview_button_a11y_description = R.string.question_preview_button_a11y_description;
    public static int submit_button_open = R.string.submit_button_open;
}
