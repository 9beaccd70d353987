package unnamed;

/**
 * Theme attribute ids. Each field copies its id from R.attr when the class is first initialized.
 */
public final class MaterialAttrs {
    public static int colorSurface = R.attr.colorSurface;
    public static int elevationOverlayAccentColor = R.attr.elevationOverlayAccentColor;
    public static int elevationOverlayColor = R.attr.elevationOverlayColor;
    public static int elevationOverlayEnabled = R.attr.elevationOverlayEnabled;
}
