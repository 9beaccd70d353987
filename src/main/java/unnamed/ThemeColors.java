package unnamed;

/** The theme's colours (ThemeUtils) under the name the crash-report screen uses. */
public class ThemeColors extends ThemeUtils {
}
