package unnamed

/**
 * The state a native page's settings view renders (see [SettingsView]).
 */
class SettingsState
