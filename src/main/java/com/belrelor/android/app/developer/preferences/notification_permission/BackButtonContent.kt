/*
 * Renders the top bar's back control: its click handler calls finish on the activity passed in,
 * which closes this screen.
 */
package com.belrelor.android.app.developer.preferences.notification_permission

import androidx.compose.runtime.Composable
import unnamed.IconButtonHost

internal class BackButtonContent(
  private val activity: NotificationPermissionFlagActivity,
) {

  @Composable
  fun renderBackButton() {
    IconButtonHost(
      onClick = { finishActivity(activity) },
    )
  }

  private fun finishActivity(activity: NotificationPermissionFlagActivity) {
    activity.finish()
  }
}
