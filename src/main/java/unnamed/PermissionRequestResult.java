package unnamed;

import com.urbanairship.permission.PermissionStatus;

/**
 * Result class for permission requests.
 */
public class PermissionRequestResult {

    private PermissionStatus permissionStatus;
    private final boolean silentlyDenied;

    PermissionRequestResult(PermissionStatus permissionStatus, boolean silentlyDenied) {
        this.permissionStatus = permissionStatus;
        this.silentlyDenied = silentlyDenied;
    }

    /**
     * Permission denied result.
     *
     * @param silentlyDenied {@code true} if the permission was silently denied, otherwise {@code false}.
     * @return A created {@link PermissionRequestResult} if the permission was denied.
     */
    public static PermissionRequestResult denied(boolean silentlyDenied) {
        return new PermissionRequestResult(PermissionStatus.DENIED, silentlyDenied);
    }

    /**
     * Permission granted result.
     *
     * @return A created {@link PermissionRequestResult} if the permission was granted.
     */
    public static PermissionRequestResult granted() {
        return new PermissionRequestResult(PermissionStatus.GRANTED, false);
    }

    /**
     * Permission not determined result.
     *
     * @return A created {@link PermissionRequestResult} with a not determined permission.
     */
    public static PermissionRequestResult notDetermined() {
        return new PermissionRequestResult(PermissionStatus.NOT_DETERMINED, false);
    }

    /**
     * Gets the permission status.
     *
     * @return The permission status.
     * @see PermissionStatus
     */
    public PermissionStatus getPermissionStatus() {
        return permissionStatus;
    }

    /**
     * Inspect if the permission was silently denied or not.
     *
     * @return {@code true} if the permission was silently denied, {@code false} otherwise.
     */
    public boolean isSilentlyDenied() {
        return silentlyDenied;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PermissionRequestResult that = (PermissionRequestResult) o;

        if (silentlyDenied != that.silentlyDenied) return false;
        return permissionStatus == that.permissionStatus;
    }

    @Override
    public int hashCode() {
        return ObjectHelper.hashAll(permissionStatus, silentlyDenied);
    }

    @Override
    public String toString() {
        return "PermissionRequestResult{" +
                "permissionStatus=" + permissionStatus +
                ", isSilentlyDenied=" + silentlyDenied +
                '}';
    }
}
