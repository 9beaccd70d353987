package unnamed;

import android.content.Context;
import android.text.TextUtils;

/**
 * Utility class for handling Google App Id resources.
 */
public final class GoogleAppIds {

    /**
     * Returns the value paired with the given key, or null.
     *
     * @param key          The key to look up; may be null.
     * @param stringNames  The names to be zipped to stringValues.
     * @param stringValues The values to be zipped to stringNames.
     * @return The value at the index of the first matching name, or null.
     */
    public static String lookupArrayValue(String key, String[] stringNames, String[] stringValues) {
        M92.k(stringNames);
        M92.k(stringValues);
        // Pairs past the shorter array are ignored. Names ["a","b"] with values ["1"] find nothing
        // for "b".
        int len = Math.min(stringNames.length, stringValues.length);
        for (int i = 0; i < len; i++) {
            String stringName = stringNames[i];
            // A null key matches only a null name, and the first match wins.
            if (key == null && stringName == null) return stringValues[i];
            if (key != null && key.equals(stringName)) return stringValues[i];
        }
        return null;
    }

    /**
     * Reads the google_app_id string resource.
     *
     * @param context        The context to read resources from
     * @param key            Unused and ignored parameter.
     * @param resPackageName Used for the lookup when not empty; otherwise a value taken from the context is used.
     * @return The string.
     */
    public static String getGoogleAppId(Context context, String key, String resPackageName) {
        M92.k(context);
        // TextUtils.isEmpty is also true for null, so a null or an empty package name both use the
        // context's value.
        return lE3.b("google_app_id", context.getResources(),
                TextUtils.isEmpty(resPackageName) ? lE3.a(context) : resPackageName);
    }
}
