/*
 * Single-method listener that is handed a Location.
 */
package unnamed;

import android.location.Location;

public interface LocationCallback {
    public abstract void onLocation(Location location);
}
