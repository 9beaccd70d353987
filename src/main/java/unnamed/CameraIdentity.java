/*
 * Immutable key pairing a camera id string with a config id, both required non-null, with
 * value-based equality and hashing so it can serve as a map or set key.
 */
package unnamed;

final class CameraIdentity extends CameraInfo.CameraInfoKey {
    private final String cameraIdString;
    private final ValueHolder cameraConfigId;

    /**
     * The id string is checked first, so when both arguments are null the message names
     * cameraIdString.
     */
    CameraIdentity(String cameraIdString, ValueHolder cameraConfigId) {
        if (cameraIdString == null) {
            throw new NullPointerException("Null cameraIdString");
        } else {
            this.cameraIdString = cameraIdString;
            if (cameraConfigId == null) {
                throw new NullPointerException("Null cameraConfigId");
            } else {
                this.cameraConfigId = cameraConfigId;
            }
        }
    }

    @Override
    public ValueHolder cameraConfigId() {
        return this.cameraConfigId;
    }

    @Override
    public String cameraIdString() {
        return this.cameraIdString;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof CameraInfo.CameraInfoKey) {
            CameraInfo.CameraInfoKey that = (CameraInfo.CameraInfoKey)o;
            // Equality holds against any CameraInfoKey, not just this class, and compares both
            // parts through the other object's accessors.
            return this.cameraIdString.equals(that.cameraIdString()) && this.cameraConfigId.equals(that.cameraConfigId());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Computes (1 * 1000003 ^ id hash) * 1000003 ^ config hash, so both fields affect the
        // result.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= this.cameraIdString.hashCode();
        h$ *= 1000003;
        h$ ^= this.cameraConfigId.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        return "CameraId{cameraIdString=" + this.cameraIdString + ", cameraConfigId=" + this.cameraConfigId + "}";
    }
}
