package unnamed;

/**
 * Theme attribute ids. Each field copies its id from R.attr when the class is first initialized.
 */
public final class ColorAttrs {
    public static int colorNegative = R.attr.colorNegative;
}
