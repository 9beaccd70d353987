/*
 * Builds the root preferences screen by turning account info, sync time and view-model state into
 * Compose state and passing them, with click handlers, to PreferencesLayoutContent. Profile and
 * link rows emit a PreferenceLink into viewModel.linkEvents, while the phone, unsynced-data,
 * log-out and delete rows hand view-model actions to CallbackHelpers along with the screen's
 * coroutine scope. Pending view-model requests add dialogs on top of the layout. Effects keyed on
 * the component and the view model set the title and collect toast messages.
 */
package unnamed

import android.content.Intent
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.belrelor.android.app.developer.preferences.DeveloperPreferencesActivity
import com.belrelor.android.app.preferences.PreferencesActivityComponent
import com.belrelor.android.app.preferences.main.PreferenceLink
import kotlinx.coroutines.flow.collectLatest

@Composable
fun PreferencesScreen(
    activityComponent: PreferencesActivityComponent,
) {
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current

    val user by activityComponent.accountInfo.state().collectAsState()
    val lastSync = activityComponent.lastSync
    // The title is resolved here because stringResource only works during composition, not inside
    // the LaunchedEffect block that uses it.
    val title = stringResource(R.string.root_preferences_title)

    // remember has no keys, so the view model is made once and kept across recompositions; without
    // it each recomposition would create a fresh one and drop its request state.
    val viewModel = remember { activityComponent.dialogFactory.create() }

    val primaryAction by viewModel.phoneAlertRequest.requests.collectAsState()
    val secondaryAction by viewModel.errorRequest.requests.collectAsState()
    val requestedLogOut by viewModel.logOutRequest.requests.collectAsState()

    val oldPasswordUsed by viewModel.oldPasswordUsed.collectAsState()
    val unsyncedData by viewModel.toggle.asState()

    // The flow is remembered so collectAsState sees the same instance and does not restart
    // collection on every recomposition.
    val userPhone by remember { viewModel.formattedPhoneFlow() }.collectAsState()

    // These are plain calls, so they are re-read on each recomposition rather than observed as
    // state.
    val enabled = viewModel.isEnabled()
    val userId = viewModel.userId()

    LaunchedEffect(activityComponent) { activityComponent.title.value = title }

    LaunchedEffect(viewModel) {
        // initialize runs first because collectLatest suspends for as long as the effect is
        // active, so nothing after it would run.
        viewModel.features().initialize()

        // Show every message emitted by the view model as a short toast
        viewModel.toastMessages.collectLatest { text ->
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
        }
    }

    // The dialog is composed only while logOutRequest holds a request; confirm responds true and
    // cancel responds false.
    requestedLogOut?.let { action ->
        val confirm = CallbackHelpers.launchCallback(coroutineScope) { action.respond(true) }
        val cancel = CallbackHelpers.launchCallback(coroutineScope) { action.respond(false) }
        LogOutConfirmDialog(confirm, cancel)
    }

    // The three request dialogs are independent, so two or more can be composed at once if their
    // requests are pending together.
    primaryAction?.let { action ->
        PhoneAlertDialog(CallbackHelpers.requestCallback(coroutineScope, action))
    }

    secondaryAction?.let { action ->
        ErrorDialog(CallbackHelpers.requestCallback(coroutineScope, action))
    }

    PreferencesLayoutContent(
        userSession = user,
        phone = userPhone,
        lastSync = lastSync,
        oldPasswordUsed = oldPasswordUsed,
        unsyncedData = unsyncedData,
        onDeveloperClick = { context.startActivity(Intent(context, DeveloperPreferencesActivity::class.java)) },
        onFirstNameClick = CallbackHelpers.launchCallback(coroutineScope) {
            viewModel.linkEvents.emit(PreferenceLink.FIRST_NAME)
        },
        onLastNameClick = CallbackHelpers.launchCallback(coroutineScope) {
            viewModel.linkEvents.emit(PreferenceLink.LAST_NAME)
        },
        onPhoneClick = CallbackHelpers.launchAction(coroutineScope, viewModel.shareAction()),
        onUnsyncedDataClick = CallbackHelpers.launchAction(coroutineScope, viewModel.clearAction()),
        onOrganizationClick = CallbackHelpers.launchCallback(coroutineScope) {
            viewModel.linkEvents.emit(PreferenceLink.ORGANIZATION)
        },
        onStudentIdClick = CallbackHelpers.launchCallback(coroutineScope) {
            viewModel.linkEvents.emit(PreferenceLink.STUDENT_ID)
        },
        onPasswordClick = CallbackHelpers.launchCallback(coroutineScope) {
            viewModel.linkEvents.emit(PreferenceLink.PASSWORD)
        },
        onTermsOfServiceClick = CallbackHelpers.launchCallback(coroutineScope) {
            viewModel.linkEvents.emit(PreferenceLink.TERMS_OF_SERVICE)
        },
        onAccessibilityClick = CallbackHelpers.launchCallback(coroutineScope) {
            viewModel.linkEvents.emit(PreferenceLink.ACCESSIBILITY)
        },
        enableLogOut = enabled,
        onTrack = { Analytics.getInstance().trackEvent(userId) },
        onLogOutClick = CallbackHelpers.launchAction(coroutineScope, viewModel.signOutAction()),
        onDeleteClick = CallbackHelpers.launchAction(coroutineScope, viewModel.deleteAccountAction())
    )
}
