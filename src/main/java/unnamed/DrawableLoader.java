package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

/**
 * The name the app's code uses for AndroidX's ContextCompat when it loads drawables.
 */
public class DrawableLoader extends ContextCompat {
    protected DrawableLoader() {
    }

    /** A drawable for the given theme, or null when the id names none. */
    public static Drawable getDrawable(Resources resources, int id, Resources.Theme theme) {
        return ResourcesCompat.getDrawable(resources, id, theme);
    }
}
