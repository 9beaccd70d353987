/*
 * Creates a new LocationSourceType from a LocationManager, a location source and a clock on every
 * call; the factory itself keeps no state.
 */
package unnamed;

import android.location.LocationManager;

public class LocationProviderFactory {

  public LocationSourceType createProvider(LocationManager locationManager, LocationSource source, Clock3 clock3) {
    return new LocationSourceType(locationManager, source, clock3);
  }
}
