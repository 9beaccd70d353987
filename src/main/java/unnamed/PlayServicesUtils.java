package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

public class PlayServicesUtils {

    private static Boolean gmsAvailable;
    private static Boolean playStoreInstalled;

    /**
     * Returns the Play services availability code, or -1 when the Play services library is not present.
     *
     * @param context The context to use to get access to the services.
     * @return status code indicating availability on the device.
     */
    public static int getErrorCode(Context context) {
        if (isGmsAvailable()) {
            return GmsAvailability.getAvailabilityCode(context);
        }
        // -1 is returned without consulting the device when the library is absent.
        return -1;
    }

    public static boolean isGmsAvailable() {
        // The result is cached after the first check. null means not yet checked.
        if (gmsAvailable == null) {
            try {
                // The unreachable throw makes ClassNotFoundException a legal catch, because Java
                // rejects catching a checked exception the try block cannot throw.
                if (false) {
                    throw (ClassNotFoundException) null;
                }
                int version = com.google.android.gms.common.c.f;
                gmsAvailable = true;
            } catch (ClassNotFoundException e) {
                gmsAvailable = false;
            }
        }
        return gmsAvailable;
    }

    public static boolean isPlayStoreInstalled(Context context) {
        if (playStoreInstalled == null) {
            // Either store package name counts. The answer is cached in a static, so later changes
            // are not seen.
            playStoreInstalled = isPackageInstalled(context, "com.android.vending")
                    || isPackageInstalled(context, "com.google.market");
        }
        return playStoreInstalled;
    }

    private static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // Flag 0 asks only whether the package exists. NameNotFoundException means it is not
            // installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

}
