package unnamed

import android.content.SharedPreferences

/** The name the user last logged in with on this device, and when, so that sign-in offers it again. */
class LastLoggedInStore(private val preferences: SharedPreferences) {
    val username: String? get() = preferences.getString(USERNAME, null)

    val loggedInAt: Long get() = preferences.getLong(LOGGED_IN_AT, 0)

    fun save(username: String, time: Long) {
        preferences.edit().putString(USERNAME, username).putLong(LOGGED_IN_AT, time).apply()
    }

    private companion object {
        const val USERNAME = "username"
        const val LOGGED_IN_AT = "logged_in_at"
    }
}
