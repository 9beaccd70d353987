package unnamed;

import androidx.core.content.ContextCompat;

/**
 * The name the app's code uses for AndroidX's ContextCompat (permissions, colours, foreground
 * services, activities started with options).
 */
public class ForegroundServices extends ContextCompat {
    protected ForegroundServices() {
    }
}
