/*
 * Reads and writes string values in SharedPreferences, with a helper that scopes a key to the
 * active session's user.
 */
package unnamed;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.Locale;

public class PreferencesStore {

    private SharedPreferences preferences;
    private Gson gson;

    public PreferencesStore(SharedPreferences preferences) {
        this.preferences = preferences;
        gson = new com.google.gson.GsonBuilder().create();
    }

    public static String scopedKey(SessionManager manager, String key) {
        UserSession activeSession = manager.getActiveSession();
        if (activeSession != null) {
            // Formats as user id, hyphen, key, e.g. user id 42 and key theme give 42-theme; with
            // no active session the result is null.
            return String.format(Locale.CANADA, "%s-%s", activeSession.getAccount().getUser().getId(), key);
        }
        return null;
    }

    public String readValue(String key) {
        // Returns null when the key is absent.
        return this.preferences.getString(key, null);
    }

    public void writeValue(String key, String value) {
        // apply writes to disk asynchronously, though later reads already see the new value.
        this.preferences.edit().putString(key, value).apply();
    }
}
