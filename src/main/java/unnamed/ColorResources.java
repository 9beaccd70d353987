/*
 * Mirrors R.color ids for a light and a dark colour set in static int fields named after the
 * resources they copy. The values are resource ids, not colours, so callers must resolve them
 * through a Context or Resources. The fields are not final, so assigning one changes the id that
 * every later reader sees. The dark set has 23 entries and the light set has 24.
 */
package unnamed;

/**
 * Colour resource ids. Each field copies its id from R.color when the class is first initialized.
 */
public final class ColorResources {
    /**
     * The dark set runs from here through tertiaryContainer. Each field holds the id of the
     * R.color resource with the same name.
     */
    public static int md_theme_dark_background = R.color.md_theme_dark_background;
    /**
     * Names form families around a stem. Here error, errorContainer, onError and onErrorContainer
     * share one stem, and primary, secondary and tertiary follow the same pattern below.
     */
    public static int md_theme_dark_error = R.color.md_theme_dark_error;
    public static int md_theme_dark_errorContainer = R.color.md_theme_dark_errorContainer;
    public static int md_theme_dark_onBackground = R.color.md_theme_dark_onBackground;
    public static int md_theme_dark_onError = R.color.md_theme_dark_onError;
    public static int md_theme_dark_onErrorContainer = R.color.md_theme_dark_onErrorContainer;
    public static int md_theme_dark_onPrimary = R.color.md_theme_dark_onPrimary;
    public static int md_theme_dark_onPrimaryContainer = R.color.md_theme_dark_onPrimaryContainer;
    public static int md_theme_dark_onSecondary = R.color.md_theme_dark_onSecondary;
    public static int md_theme_dark_onSecondaryContainer = R.color.md_theme_dark_onSecondaryContainer;
    /**
     * onSurface and onSurfaceVariant share their stems with surface and surfaceVariant further
     * down.
     */
    public static int md_theme_dark_onSurface = R.color.md_theme_dark_onSurface;
    public static int md_theme_dark_onSurfaceVariant = R.color.md_theme_dark_onSurfaceVariant;
    public static int md_theme_dark_onTertiary = R.color.md_theme_dark_onTertiary;
    public static int md_theme_dark_onTertiaryContainer = R.color.md_theme_dark_onTertiaryContainer;
    /**
     * In both sets, outline has no on-prefixed entry.
     */
    public static int md_theme_dark_outline = R.color.md_theme_dark_outline;
    public static int md_theme_dark_primary = R.color.md_theme_dark_primary;
    public static int md_theme_dark_primaryContainer = R.color.md_theme_dark_primaryContainer;
    public static int md_theme_dark_secondary = R.color.md_theme_dark_secondary;
    public static int md_theme_dark_secondaryContainer = R.color.md_theme_dark_secondaryContainer;
    public static int md_theme_dark_surface = R.color.md_theme_dark_surface;
    public static int md_theme_dark_surfaceVariant = R.color.md_theme_dark_surfaceVariant;
    public static int md_theme_dark_tertiary = R.color.md_theme_dark_tertiary;
    public static int md_theme_dark_tertiaryContainer = R.color.md_theme_dark_tertiaryContainer;
    /**
     * The light set begins with accentThree, which has no md_theme_dark_accentThree field here.
     * Code that picks between the two sets by name finds no dark match for it.
     */
    public static int md_theme_light_accentThree = R.color.md_theme_light_accentThree;
    /**
     * From here on, the light entries use the same 23 names as the dark set, in the same order.
     */
    public static int md_theme_light_background = R.color.md_theme_light_background;
    public static int md_theme_light_error = R.color.md_theme_light_error;
    public static int md_theme_light_errorContainer = R.color.md_theme_light_errorContainer;
    public static int md_theme_light_onBackground = R.color.md_theme_light_onBackground;
    public static int md_theme_light_onError = R.color.md_theme_light_onError;
    public static int md_theme_light_onErrorContainer = R.color.md_theme_light_onErrorContainer;
    public static int md_theme_light_onPrimary = R.color.md_theme_light_onPrimary;
    public static int md_theme_light_onPrimaryContainer = R.color.md_theme_light_onPrimaryContainer;
    public static int md_theme_light_onSecondary = R.color.md_theme_light_onSecondary;
    public static int md_theme_light_onSecondaryContainer = R.color.md_theme_light_onSecondaryContainer;
    public static int md_theme_light_onSurface = R.color.md_theme_light_onSurface;
    public static int md_theme_light_onSurfaceVariant = R.color.md_theme_light_onSurfaceVariant;
    public static int md_theme_light_onTertiary = R.color.md_theme_light_onTertiary;
    public static int md_theme_light_onTertiaryContainer = R.color.md_theme_light_onTertiaryContainer;
    public static int md_theme_light_outline = R.color.md_theme_light_outline;
    public static int md_theme_light_primary = R.color.md_theme_light_primary;
    public static int md_theme_light_primaryContainer = R.color.md_theme_light_primaryContainer;
    public static int md_theme_light_secondary = R.color.md_theme_light_secondary;
    public static int md_theme_light_secondaryContainer = R.color.md_theme_light_secondaryContainer;
    /**
     * As in the dark set, surface and surfaceVariant pair by stem with onSurface and
     * onSurfaceVariant above.
     */
    public static int md_theme_light_surface = R.color.md_theme_light_surface;
    public static int md_theme_light_surfaceVariant = R.color.md_theme_light_surfaceVariant;
    public static int md_theme_light_tertiary = R.color.md_theme_light_tertiary;
    public static int md_theme_light_tertiaryContainer = R.color.md_theme_light_tertiaryContainer;
}
