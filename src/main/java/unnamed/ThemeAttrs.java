package unnamed;

/**
 * Theme attribute ids. Each field copies its id from R.attr when the class is first initialized.
 */
public final class ThemeAttrs {
    public static int colorOnBackground = R.attr.colorOnBackground;
}
