/*
 * Looks up Android resources by name. One method finds the package that owns a known string
 * resource and falls back to the app package. The other resolves a string resource by name in a
 * given package and returns null when it is absent.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

public final class ResourceNames {
    public static String getResourcePackageName2(Context context) {
        String str;
        try {
            str = context.getResources().getResourcePackageName(CommonStrings.common_google_play_services_unknown_issue);
        } catch (Resources.NotFoundException e) {
            // If that resource cannot be found, the app's own package name is used instead.
            str = context.getPackageName();
        }
        return str;
    }

    public static final String getStringByName(String key, Resources resources, String packageName) {
        String result = null;
        int resId = resources.getIdentifier(key, "string", packageName);

        // getIdentifier returns 0 when no such resource exists, so the result stays null; a lookup
        // failure after that also leaves it null.
        if (resId != 0) {
            try {
                result = resources.getString(resId);
            } catch (Resources.NotFoundException ignored) {
            }
        }

        return result;
    }
}
