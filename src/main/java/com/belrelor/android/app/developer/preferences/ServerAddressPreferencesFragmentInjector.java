/*
 * Assigns the fragment's package-private address repository and session manager directly. The
 * repository is needed before onCreate, and the session manager before any toggle or removal.
 */
package com.belrelor.android.app.developer.preferences;

import unnamed.DevelopmentManager;
import unnamed.SessionManager;

public final class ServerAddressPreferencesFragmentInjector {
    public static void injectServerAddressRepository(ServerAddressPreferencesFragment instance, DevelopmentManager developmentManager) {
        instance.serverAddressRepository = developmentManager;
    }

    public static void injectLoginManager(ServerAddressPreferencesFragment instance, SessionManager loginManager) {
        instance.loginManager = loginManager;
    }
}
