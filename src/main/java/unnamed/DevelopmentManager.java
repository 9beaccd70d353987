package unnamed;

import android.content.SharedPreferences;
import android.os.Debug;

import com.belrelor.android.app.network.ServerAddress;

/**
 * Developer settings, kept in their own preferences. Among them is the server-address setting:
 * when a server is set, the app talks to it instead of the server of the user's organization.
 */
public class DevelopmentManager {
    /** Preferences file and key of the server-address setting. */
    public static final String PREFERENCES = "development";
    public static final String KEY_SERVER_ADDRESS = "server_address";

    private final SharedPreferences preferences;

    public DevelopmentManager(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** True while a debugger is attached to the app. */
    public boolean isDebugging() {
        return Debug.isDebuggerConnected() || Debug.waitingForDebugger();
    }

    /** The server set in the developer settings, or null when none is set. */
    public ServerAddress getServerAddress() {
        String baseUrl = preferences.getString(KEY_SERVER_ADDRESS, null);
        return baseUrl == null ? null : new ServerAddress(baseUrl);
    }

    public void setServerAddress(ServerAddress address) {
        preferences.edit().putString(KEY_SERVER_ADDRESS, address == null ? null : address.getBaseUrl()).apply();
    }

    /** Key of the custom server addresses the developer added, one base URL a line, in order. */
    public static final String KEY_CUSTOM_ADDRESSES = "custom_server_addresses";

    /** The custom server addresses, in the order they were added (a list the caller may change). */
    public java.util.List<ServerAddress> getCustomAddresses() {
        java.util.List<ServerAddress> addresses = new java.util.ArrayList<>();
        for (String baseUrl : preferences.getString(KEY_CUSTOM_ADDRESSES, "").split("\n")) {
            if (!baseUrl.isEmpty()) addresses.add(new ServerAddress(baseUrl));
        }
        return addresses;
    }

    public void setCustomAddresses(java.util.List<ServerAddress> addresses) {
        StringBuilder lines = new StringBuilder();
        for (ServerAddress address : addresses) lines.append(address.getBaseUrl()).append('\n');
        preferences.edit().putString(KEY_CUSTOM_ADDRESSES, lines.toString()).apply();
    }

    /** Adds a server that a link named to the custom server addresses, once. */
    public void registerServer(ServerAddress address) {
        java.util.List<ServerAddress> addresses = getCustomAddresses();
        if (addresses.contains(address)) return;
        addresses.add(address);
        setCustomAddresses(addresses);
    }

    /** Preference keys of the developer mode and of showing item ids in lists. */
    public static final String KEY_DEV_MODE = "dev_mode";
    public static final String KEY_SHOW_ITEM_IDS = "show_item_ids";

    /** True once developer mode has been switched on. */
    public boolean isDevMode() {
        return preferences.getBoolean(KEY_DEV_MODE, false);
    }

    /** Whether developer logging (the Houdini socket's) is on: in developer mode. */
    public boolean isEnabled() {
        return isDevMode();
    }

    /** The forms the developer-mode unlocker reads and sets it in. */
    public boolean isDevModeEnabled() {
        return isDevMode();
    }

    public void setDevModeEnabled(boolean enabled) {
        preferences.edit().putBoolean(KEY_DEV_MODE, enabled).apply();
        for (OnDevModeEnabledListener listener : new java.util.ArrayList<>(listeners)) listener.onDevModeEnabled(enabled);
    }

    /** Hears developer mode switched on or off (the account list's developer section). */
    public interface OnDevModeEnabledListener {
        void onDevModeEnabled(boolean enabled);
    }

    private final java.util.List<OnDevModeEnabledListener> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    public void addListener(OnDevModeEnabledListener listener) { listeners.add(listener); }

    public void removeListener(OnDevModeEnabledListener listener) { listeners.remove(listener); }

    /** Whether the developer section shows: in developer mode. */
    public boolean isVisible() {
        return isDevMode();
    }

    /** True when lists should show each item's id after its title (in developer mode). */
    public boolean showItemIds() {
        return preferences.getBoolean(KEY_SHOW_ITEM_IDS, false);
    }

    /** The set server, which takes precedence over the one an organization reports. */
    public ServerAddress getServerAddressOverride() {
        return getServerAddress();
    }

    /** Developer mode under the names the developer screen reads it by ("shut off dev" clears it). */
    public boolean isDevelopmentEnabled() {
        return isDevMode();
    }

    public void setDevelopmentEnabled(boolean enabled) {
        setDevModeEnabled(enabled);
    }

    public boolean isDeveloperModeEnabled() {
        return isDevMode();
    }

    /** The developer screen is for QA: it stays open only once developer mode is unlocked. */
    public boolean isInQA() {
        return isDevMode();
    }

    /** The developer screen's toggles, each kept under its preference key. */
    public boolean getShowContentIds() { return showItemIds(); }
    public void setShowContentIds(boolean on) { setFlag(KEY_SHOW_ITEM_IDS, on); }
    public boolean getRenderAppItemsInWebView() { return flag("toggle_render_app_items_in_web_view"); }
    public void setRenderAppItemsInWebView(boolean on) { setFlag("toggle_render_app_items_in_web_view", on); }
    public boolean isLockAllPageContentEnabled() { return flag("toggle_is_lock_all_page_content_enabled"); }
    public void setLockAllPageContentEnabled(boolean on) { setFlag("toggle_is_lock_all_page_content_enabled", on); }
    public boolean isDebuggingEventsEnabled() { return flag("debugging_events"); }
    public void setDebuggingEventsEnabled(boolean on) { setFlag("debugging_events", on); }
    public boolean isDebuggingHoudiniEnabled() { return flag("debugging_houdini"); }
    public void setDebuggingHoudiniEnabled(boolean on) { setFlag("debugging_houdini", on); }
    public boolean isLogcatEnabled() { return flag("logcat"); }
    public void setLogcatEnabled(boolean on) { setFlag("logcat", on); }
    public boolean isLoggingEnabled() { return isLogcatEnabled(); }
    public boolean isLeakCanaryEnabled() { return flag("leak_canary"); }
    public void setLeakCanaryEnabled(boolean on) { setFlag("leak_canary", on); }
    public boolean isRootDetectedDialogEnabled() { return flag("toggle_root_detected_dialog"); }
    public void setRootDetectedDialogEnabled(boolean on) { setFlag("toggle_root_detected_dialog", on); }
    public boolean isStrictModeEnabled() { return flag("strict_mode"); }
    public void setStrictModeEnabled(boolean on) { setFlag("strict_mode", on); }
    public boolean isMockNspEnabled() { return flag("toggle_is_mock_nsp_enabled"); }
    public void setMockNspEnabled(boolean on) { setFlag("toggle_is_mock_nsp_enabled", on); }
    public boolean isAlwaysShowPageSurvey() { return flag("toggle_is_always_show_page_survey"); }
    public void setAlwaysShowPageSurvey(boolean on) { setFlag("toggle_is_always_show_page_survey", on); }
    public boolean isRateAppBannerEnabled() { return flag("rate_app_banner"); }
    public void setRateAppBannerEnabled(boolean on) { setFlag("rate_app_banner", on); }

    private boolean flag(String key) {
        return preferences.getBoolean(key, false);
    }

    private void setFlag(String key, boolean on) {
        preferences.edit().putBoolean(key, on).apply();
    }
}
