/*
 * Shows the account settings screen in Compose for a logged-in session, and finishes at once when
 * no logged-in component exists. onCreate builds one AccountSettingsState from the logged-in
 * component and keeps it and a navigation controller across recompositions. It starts effects that
 * load features and turn the state's shared flows into navigation, snackbar messages and finishing
 * the activity. The screen's back action closes the activity only when navigation has nowhere left
 * to go back. setSecureFlag in onCreate is paired with clearSecureFlag in onDestroy.
 */
package com.belrelor.android.app.preferences

import android.os.Bundle
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.belrelor.android.app.SessionAwareActivity
import com.belrelor.android.app.THApplication
import unnamed.AccountSettingsScreen
import unnamed.ContentContainer
import unnamed.LaunchedEffect
import androidx.navigation.NavHostController
import unnamed.PrimarySnackbarHost
import unnamed.SnackbarController
import unnamed.StringIds
import unnamed.accountSettingsNavigation
import unnamed.assertLoggedInComponent
import unnamed.clearSecureFlag
import unnamed.collectLatest
import unnamed.mutableValueOf
import androidx.navigation.compose.rememberNavController as rememberNavigationHostController
import unnamed.setComposeContent
import unnamed.setSecureFlag
import unnamed.string

internal class AccountSettingsActivity : SessionAwareActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without a logged-in component nothing can build the state, so the activity asserts,
        // finishes and returns before any content or secure flag is set.
        val loggedInComponent = THApplication.appComponent.loggedInComponent
        if (loggedInComponent == null) {
            assertLoggedInComponent()
            finish()
            return
        }

        setSecureFlag()

        setComposeContent {
            ContentContainer {
                val title = string(StringIds.root_preferences_title)

                // remember keeps one state instance across recompositions, seeded with the root
                // preferences title; because each LaunchedEffect below is keyed on it, they start
                // once rather than on every recomposition.
                val preferencesState = remember {
                    loggedInComponent.preferencesFactory.create(mutableValueOf(title))
                }

                val navController = rememberNavigationHostController()
                val navigationHost = remember { navController.accountSettingsNavigation(preferencesState) }

                val snackbarController = remember { SnackbarController() }
                val screenTitle = preferencesState.title.collectAsState()

                LaunchedEffect(preferencesState) {
                    preferencesState.features().loadFeatures()
                }

                LaunchedEffect(preferencesState) {
                    preferencesState.accountState.collectLatest {
                        // Main pops back to its existing back stack entry, keeping it on top,
                        // instead of pushing another copy; every other route is pushed with
                        // navigate.
                        if (it == PreferenceRoute.Main) {
                            navController.popBackStack(it.route, inclusive = false)
                        } else {
                            navController.navigate(it.route)
                        }
                    }
                }

                LaunchedEffect(preferencesState) {
                    // Each string emitted on email is shown through the snackbar host aligned to
                    // the bottom of the box.
                    preferencesState.email.collectLatest {
                        snackbarController.show(it)
                    }
                }

                LaunchedEffect(preferencesState) {
                    preferencesState.finishSignal.collectLatest {
                        finish()
                    }
                }

                Box(contentAlignment = Alignment.TopStart) {

                    AccountSettingsScreen(
                        screenTitle = screenTitle.readTitle(),
                        navController = navController,
                        navigationHost = navigationHost,
                    ) {
                        navController.finishWhenNoBack()
                    }

                    PrimarySnackbarHost(
                        snackbarController = snackbarController,
                        modifier = Modifier.align(Alignment.BottomCenter)
                    )

                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        clearSecureFlag()
    }

    /**
     * Called from the screen's back action; when canGoBack is false there is no earlier
     * destination, so the activity itself closes.
     */
    private fun NavHostController.finishWhenNoBack() {
        if (!canGoBack()) {
            finish()
        }
    }

    private fun State<String>.readTitle() = value
}
