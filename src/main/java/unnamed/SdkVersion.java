/*
 * Returns the running device's Android API level boxed as an Integer.
 */
package unnamed;

import android.os.Build;

final class SdkVersion {
    public static Integer getSdkInt() {
        return Integer.valueOf(Build.VERSION.SDK_INT);
    }
}
