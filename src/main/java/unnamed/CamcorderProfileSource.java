package unnamed;

import android.media.CamcorderProfile;

// Lookup of CamcorderProfile settings.
interface CamcorderProfileSource {

    // Returns whether the given camera id and profile quality are supported.
    boolean isProfileSupported(int moduleId, int propertyKey);

    // Returns the camcorder profile settings.
    CamcorderProfile getProfile(int propertyKey, int encoderProfilesValue);
}
