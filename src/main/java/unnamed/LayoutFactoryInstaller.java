package unnamed;

import android.view.LayoutInflater;

/**
 * An object that sets a {@link LayoutInflater.Factory2} on a given {@link LayoutInflater}.
 */
public final class LayoutFactoryInstaller {
    /**
     * Sets the given {@link LayoutInflater.Factory2} on the given inflater.
     */
    public static void setFactory(LayoutInflater inflater, LayoutInflater.Factory2 factory) {
        // LayoutInflater accepts a factory only once; a second call on the same inflater throws.
        inflater.setFactory2(factory);
    }
}
