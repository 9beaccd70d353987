/*
 * Hosts the assigned screen in Compose and runs its notification permission flow. Requests from
 * the component open the system permission prompt, or report false at once below API 33. Results
 * go back through component.permissionResults() via CallbackHelpers.emitInScope. The component's
 * permissionResult state then decides whether NotificationPermissionDialog is shown.
 */
package com.belrelor.android.app.assigned_screenv2

import android.Manifest
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.ComposeView
import kotlinx.coroutines.flow.collectLatest
import unnamed.CallbackHelpers
import unnamed.ContentContainer
import unnamed.NotificationPermissionDialog

@Composable
fun AssignedScreen(component: AssignedFragmentNotificationHost) {
    val scope = rememberCoroutineScope()
    // Read as Compose state so a new value recomposes the screen; a null value shows no dialog.
    val requestNotificationPermissionResult by component
        .notificationFeature()
        .permissionResult
        .collectAsState()
    val requestPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        CallbackHelpers.emitInScope(scope, component.permissionResults())
    )
    // Keyed on the component, so collection restarts only when a different component is passed.
    LaunchedEffect(component) {
        component.permissionRequests().collectLatest {
            // The runtime notification permission only exists from API 33 on; older versions report "not granted".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            } else {
                component.permissionResults().emit(false)
            }
        }
    }

    ContentContainer {
        requestNotificationPermissionResult?.let { NotificationPermissionDialog(component, it) }
    }
}

/**
 * Lets a ComposeView host set this screen as its whole content.
 */
fun ComposeView.showAssignedScreen(component: AssignedFragmentNotificationHost) {
    setContent { AssignedScreen(component) }
}
