/*
 * Builds the screen body. A provider made by the logged-in component's factory supplies an
 * AskAgainStore, and the permission status label and the last-asked row both read that store.
 */
package com.belrelor.android.app.developer.preferences.notification_permission

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.belrelor.android.app.network.logged_in.LoggedInComponent
import unnamed.NotificationPermissionLastAsked
import unnamed.PermissionStatusLabel

internal class PaddedContent(
  private val component: LoggedInComponent,
) {

  @Composable
  fun renderContent(padding: PaddingValues) {
    // Provider and its state are created once and kept across recompositions
    val provider = remember { component.permissionFlagStateProviderFactory().create() }
    // Both child composables get this same store instance, so they read one shared state.
    val store = remember { provider.state }
    // Padding comes after fillMaxWidth, so the insets passed down from ScreenContent are applied
    // inside the full-width area.
    val modifier = Modifier.fillMaxWidth().padding(padding)
    Column(modifier = modifier) {
      PermissionStatusLabel(store)
      NotificationPermissionLastAsked(store)
    }
  }
}
