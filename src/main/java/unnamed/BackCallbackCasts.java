/*
 * Casts any object to OnBackInvokedCallback; an object of the wrong type fails with
 * ClassCastException.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

public final class BackCallbackCasts {
    public static OnBackInvokedCallback asBackInvokedCallback(Object obj) {
        return (OnBackInvokedCallback) obj;
    }
}
