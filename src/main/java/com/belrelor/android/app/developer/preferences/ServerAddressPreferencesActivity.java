/*
 * Opens the server address screen only when developer options are enabled; otherwise the activity
 * finishes at once without showing anything.
 */
package com.belrelor.android.app.developer.preferences;

import android.os.Bundle;

import com.belrelor.android.app.BasePreferencesActivity;
import com.belrelor.android.app.THApplication;

import unnamed.DevelopmentManager;

public class ServerAddressPreferencesActivity extends BasePreferencesActivity<ServerAddressPreferencesFragment> {

    DevelopmentManager developerOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection has to happen first, because developerOptions stays null until it is injected
        // and is read just below.
        THApplication.getAppComponent().getComponent().inject(this);
        super.onCreate(savedInstanceState);

        // Close right away unless developer options are enabled.
        if (!developerOptions.isEnabled()) {
            finish();
        } else {
            showPreferenceFragment(ServerAddressPreferencesFragment.newInstance());
        }
    }
}
