/*
 * Sets the activity's package-private developerOptions field directly, so code outside the class
 * can supply the dependency.
 */
package com.belrelor.android.app.developer.preferences;

import unnamed.DevelopmentManager;

public final class ServerAddressPreferencesActivityInjector {
    public static void injectDeveloperOptions(ServerAddressPreferencesActivity instance, DevelopmentManager developerOptions) {
        instance.developerOptions = developerOptions;
    }
}
