/*
 * Builds the top bar with ButtonBar, using a shared title from
 * NotificationPermissionFlagSingletons and a back button that finishes the given activity.
 */
package com.belrelor.android.app.developer.preferences.notification_permission

import androidx.compose.runtime.Composable
import unnamed.ButtonBar
import unnamed.NotificationPermissionFlagSingletons

internal class TopBarContent(
  private val activity: NotificationPermissionFlagActivity,
) {

  @Composable
  fun renderTopBar() {
    ButtonBar(
      title = NotificationPermissionFlagSingletons.titleContent,
      navigationIcon = { BackButtonContent(activity).renderBackButton() },
    )
  }
}
