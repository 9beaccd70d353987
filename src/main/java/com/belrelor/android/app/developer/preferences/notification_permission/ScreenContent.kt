/*
 * Lays out the screen with Scaffold, using TopBarContent as the top bar and PaddedContent as the
 * body; the padding the body lambda receives goes to PaddedContent unchanged.
 */
package com.belrelor.android.app.developer.preferences.notification_permission

import androidx.compose.runtime.Composable
import com.belrelor.android.app.network.logged_in.LoggedInComponent
import unnamed.Scaffold

internal class ScreenContent(
  private val activity: NotificationPermissionFlagActivity,
  private val component: LoggedInComponent,
) {

  @Composable
  fun renderScreen() {
    Scaffold(
      topBar = { TopBarContent(activity).renderTopBar() },
    ) { padding ->
      PaddedContent(component).renderContent(padding)
    }
  }
}
