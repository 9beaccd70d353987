package unnamed;

/**
 * Theme attributes that hold colours; callers resolve them against the current theme. Each field copies its id from R.attr when the class is first initialized.
 */
public final class ColorRes {
    public static int colorAccentTwoContainer = R.attr.colorAccentTwoContainer;
    public static int colorNegative = R.attr.colorNegative;
    public static int colorOnAccentTwoContainer = R.attr.colorOnAccentTwoContainer;
    public static int colorPositive = R.attr.colorPositive;
    public static int colorSurfaceVariant = R.attr.colorSurfaceVariant;
}
