package unnamed;

/** The theme helpers (ThemeUtils) under the name the screens call them by. */
public class ThemeUtils2 extends ThemeUtils {
}
