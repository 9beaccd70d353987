/*
 * Shows a full-screen dialog for the notification permission prompt. It builds one feature object
 * per request from the parent's permissionLauncher. The page shown comes from that object's
 * permissionPageFlow. Three effects keyed on that object start it, launch the system permission
 * request, and open the activity the presenter builds when errorFlow emits. Each button and
 * dismiss action goes through scope.toCallback to one of the object's flows.
 */
package unnamed

import android.Manifest
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.belrelor.android.app.assigned_screenv2.AssignedFragmentNotificationFeature
import com.belrelor.android.app.assigned_screenv2.notifications.NotificationPermissionPage
import kotlinx.coroutines.flow.collectLatest

@Composable
internal fun NotificationPermissionDialog(
    parentComponent: NotificationPermissionDialogParent,
    request: Requester.Request<Boolean, AssignedFragmentNotificationFeature.NotificationPermissionResult>,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The feature object is built once and kept across recompositions, so the effects keyed on it
    // below run once rather than restarting on each recomposition.
    val features = remember {
        parentComponent.permissionLauncher.create(request)
    }

    // Each new page emitted by the feature causes a recomposition, which switches the content
    // chosen below.
    val currentPage by features.permissionPageFlow.collectAsState()
    val isEnabled = features.isEnabled()

    LaunchedEffect(features) {
        features.features().start()
    }

    // The result of the system permission request goes to the callback built from grantedFlow, so
    // the feature learns whether the user granted it.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = scope.toResultCallback(features.grantedFlow())
    )

    // Requests the notification permission (API 33+) on every refresh emission
    LaunchedEffect(features) {
        features.notificationPermissionRefresh
            .collectLatest {
                // POST_NOTIFICATIONS is only a runtime permission on API 33 and above. On older
                // versions an emission does nothing here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
    }

    // Starts the activity built by the presenter on every emission
    LaunchedEffect(features) {
        // collectLatest cancels the block still running for an earlier emission when a new one
        // arrives.
        features.errorFlow().collectLatest {
            context.startActivity(features.presenter.buildIntent(context))
        }
    }

    // The remembered value keeps the same object across recompositions, and its rationale flag is
    // read from that object when this composable runs.
    val state = remember { features.stateFlow() }
    val stateRationale = state.shouldShowNotificationRationale
    val input = request.input

    // Dismissing the dialog from outside and the layout's close button both go to resultFlow.
    Dialog(
        onDismissRequest = scope.toCallback(features.resultFlow()),
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
        )
    ) {
        NotificationPermissionLayout(
            onCloseClick = scope.toCallback(features.resultFlow()),
            modifier = Modifier.fillMaxSize()
        ) {
            when (currentPage) {
                // MAIN's close button uses dismissFlow instead of resultFlow, unlike the dialog's
                // outer close and dismiss actions.
                NotificationPermissionPage.MAIN -> {
                    NotificationPermissionMain(
                        shouldShowNotificationRationale = stateRationale,
                        input = input,
                        onEnableNotificationsClick = scope.toCallback(features.clickFlow()),
                        onMaybeLaterClick = scope.toCallback(features.loadFlow()),
                        onDontEnableClick = scope.toCallback(features.eventFlow()),
                        onCloseClick = scope.toCallback(features.dismissFlow()),
                        modifier = Modifier.fillMaxSize()
                    )
                }

                // Both acknowledgement pages show the same opt-in dialog. The isEnabled value is
                // read from the feature when this composable runs, not collected as state.
                NotificationPermissionPage.ACKNOWLEDGE_REJECT,
                NotificationPermissionPage.ACKNOWLEDGE_ASK_ME_LATER -> {
                    NotificationOptInAnytimeDialog(
                        successNotificationPermissionDialogShown = isEnabled,
                        onDismissClick = scope.toCallback(features.resultFlow()),
                        modifier = Modifier.fillMaxSize()
                    )
                }
            }
        }
    }
}
