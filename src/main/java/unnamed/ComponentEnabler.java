/*
 * Turns an app component on or off through the PackageManager. It skips the write when the
 * component already reports the requested state, and it logs each outcome under a prefixed tag;
 * exceptions are logged rather than thrown to the caller.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Utility class to enable/disable components
 *
 */
public class ComponentEnabler {

    private static final String TAG = androidx.work.Logger.tagWithPrefix("PackageManagerHelper");

    private static int getComponentState(final Context context, final String componentName) {
        return context.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(context, componentName));
    }

    /**
     * DEFAULT yields defaultState, ENABLED yields true, and DISABLED or any other value yields
     * false.
     */
    private static boolean isEnabledState(final int state, final boolean defaultState) {
        switch (state) {
            case PackageManager.COMPONENT_ENABLED_STATE_DEFAULT:
                return defaultState;
            case PackageManager.COMPONENT_ENABLED_STATE_ENABLED:
                return true;
            case PackageManager.COMPONENT_ENABLED_STATE_DISABLED:
            default:
                return false;
        }
    }

    public static void setComponentEnabled(Context context, Class<?> clazz, boolean enable) {
        // The lookup and the write both sit inside this try, so a failure at either point is
        // caught and logged instead of propagating.
        try {
            // The default passed is false, so a component still in its manifest default state
            // counts as disabled: a request to disable it is skipped, and a request to enable it
            // writes ENABLED.
            if (enable == isEnabledState(getComponentState(context, clazz.getName()), false)) {
                androidx.work.Logger.get().info(TAG, "Skipping component enablement for " + clazz.getName());
                return;
            }
            // DONT_KILL_APP keeps the app process running while the setting changes.
            context.getPackageManager().setComponentEnabledSetting(
                    new ComponentName(context, clazz.getName()),
                    enable ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED :
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
            androidx.work.Logger.get().info(TAG, clazz.getName() + " " + (enable ? "enabled" : "disabled"));
        } catch (Exception e) {
            androidx.work.Logger.get().error(TAG, clazz.getName() + "could not be " + (enable ? "enabled" : "disabled"), e);
        }
    }
}
