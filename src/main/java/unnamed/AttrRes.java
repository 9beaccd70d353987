/*
 * Collects theme attribute ids for colours, motion timing and text appearance under one class; a
 * caller still has to resolve each id against a theme to get the actual value.
 */
package unnamed;

/**
 * Theme attribute ids. Each field copies its id from R.attr when the class is first initialized.
 */
public final class AttrRes {
    /**
     * The fields are not final, so any assignment changes the id that every later reader sees.
     */
    public static int background = R.attr.background;
    public static int colorError = R.attr.colorError;
    public static int colorOnBackground = R.attr.colorOnBackground;
    public static int colorOnPrimary = R.attr.colorOnPrimary;
    public static int colorOnSurface = R.attr.colorOnSurface;
    public static int colorOnSurfaceVariant = R.attr.colorOnSurfaceVariant;
    public static int colorOutline = R.attr.colorOutline;
    public static int colorPrimary = R.attr.colorPrimary;
    public static int colorPrimaryContainer = R.attr.colorPrimaryContainer;
    public static int colorSecondary = R.attr.colorSecondary;
    public static int colorSurface = R.attr.colorSurface;
    public static int colorSurfaceVariant = R.attr.colorSurfaceVariant;
    /**
     * These hold attribute ids, not milliseconds or interpolators; the timing comes from the theme
     * that resolves them.
     */
    public static int motionDurationMedium2 = R.attr.motionDurationMedium2;
    public static int motionDurationShort2 = R.attr.motionDurationShort2;
    public static int motionDurationShort3 = R.attr.motionDurationShort3;
    public static int motionEasingStandardDecelerateInterpolator = R.attr.motionEasingStandardDecelerateInterpolator;
    /**
     * Text appearance ids name styles in the theme, not sizes.
     */
    public static int textAppearanceBodyLarge = R.attr.textAppearanceBodyLarge;
    public static int textAppearanceBodyMedium = R.attr.textAppearanceBodyMedium;
    public static int textAppearanceHeadlineLarge = R.attr.textAppearanceHeadlineLarge;
    public static int textAppearanceHeadlineMedium = R.attr.textAppearanceHeadlineMedium;
    public static int textAppearanceHeadlineSmall = R.attr.textAppearanceHeadlineSmall;
}
