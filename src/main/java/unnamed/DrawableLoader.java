package unnamed;

import androidx.core.content.ContextCompat;

/**
 * The name the app's code uses for AndroidX's ContextCompat when it loads drawables.
 */
public class DrawableLoader extends ContextCompat {
    protected DrawableLoader() {
    }
}
