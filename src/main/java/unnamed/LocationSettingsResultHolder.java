/*
 * Wraps a LocationSettingsResult in a Play services Response by passing it to the Response
 * constructor.
 */
package unnamed;

import com.google.android.gms.common.api.Response;
import com.google.android.gms.location.LocationSettingsResult;

/**
 * ResultHolder for LocationSettingsResult.
 */
public class LocationSettingsResultHolder extends Response<LocationSettingsResult> {
    public LocationSettingsResultHolder(LocationSettingsResult result) {
        super(result);
    }
}
