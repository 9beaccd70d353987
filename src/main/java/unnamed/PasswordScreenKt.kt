/*
 * Renders a change-password screen: three text fields are kept as saveable string states, and each
 * edit is written locally and then emitted into a flow on the session. The session's flows are
 * collected as Compose state and mapped onto error, focus and submit-enabled parameters of the
 * layout. On submit, a Submission event carrying all three current field values is emitted to the
 * session. One-time setup writes the host title and loads session features, and disposal calls the
 * listener's onStop.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import com.belrelor.android.app.preferences.AccountSettingsState
import com.belrelor.android.app.preferences.PreferenceRoute
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun PasswordScreen(activityComponent: AccountSettingsState) {
    val listener = LocalPasswordChangeListener.current
    val title = ComposeResources.string(StringIds.change_password_dialog_title)
    val scope = rememberCoroutineScope()
    // rememberSaveable lets the typed text survive recreation of the host, starting from an empty
    // string.
    val currentPassword = rememberSaveable { createCurrentPasswordState() }
    val newPassword = rememberSaveable { createNewPasswordState() }
    val confirmPassword = rememberSaveable { createConfirmPasswordState() }
    // remember keeps one session for as long as this screen stays composed, so the collected flows
    // and the effects keyed on it are not rebuilt on each recomposition.
    val session = remember { activityComponent.selectionFactory.create() }
    val animateError = activityComponent.analytics.animateErrorState()
    // Each collectAsState subscribes while composed and recomposes the screen whenever the session
    // emits a new value.
    val currentPasswordHasFocus = session.currentPasswordHasFocus().collectAsState()
    val hasNewPasswordError = session.hasNewPasswordError().collectAsState()
    val buttonLabel = session.buttonLabel.collectAsState()
    val hint = session.hint.collectAsState()
    val inputText = session.inputText.collectAsState()
    val canSubmit = session.canSubmit().collectAsState()

    // Keyed on activityComponent, so the title is written once per component rather than on every
    // recomposition.
    LaunchedEffect(activityComponent) {
        activityComponent.title.value = title
    }
    // Keyed on session, so features load once per session instance.
    LaunchedEffect(session) {
        session.features().load()
    }
    // The Unit key means onDispose runs only when the screen leaves composition.
    DisposableEffect(Unit) {
        createDisposableEffect(listener, this)
    }

    val resetPassword = launchAction(scope) {
        activityComponent.accountState.emit(PreferenceRoute.ResetPassword)
    }
    // The whole MutableState holders are captured, so the values read are those at the moment of
    // submission.
    val submit = launchAction(scope) {
        session.events.emit(
            ChangePasswordEvent.Submission(
                currentPassword = readCurrentPassword(currentPassword),
                newPassword = readNewPassword(newPassword),
                confirmNewPassword = readConfirmPassword(confirmPassword),
            ),
        )
    }

    // Each change callback updates its field synchronously and then emits the new text from a
    // coroutine, so typing is not held up by the flow.
    PasswordScreenLayoutContent(currentPassword
        = readCurrentPasswordState(currentPassword), newPassword = readNewPasswordState(newPassword), confirmNewPassword = readConfirmPasswordState(confirmPassword), currentPasswordError = readCurrentPasswordError(buttonLabel), newPasswordError = readNewPasswordError(hint), confirmNewPasswordError = readConfirmNewPasswordError(inputText), hasNewPasswordError = readHasNewPasswordError(hasNewPasswordError), hasConfirmNewPasswordError = readHasNewPasswordError(hasNewPasswordError), currentPasswordHasFocus = readCurrentPasswordHasFocus(currentPasswordHasFocus), canSubmit = readCanSubmit(canSubmit), animateError = readAnimateError(animateError), onCurrentPasswordChange = { updateCurrentPassword(scope, currentPassword, session, it) }, onNewPasswordChange = { updateNewPassword(scope, newPassword, session, it) }, onConfirmNewPasswordChange = { updateConfirmPassword(scope, confirmPassword, session, it) }, onForgotCurrentPassword = resetPassword, onSubmit = submit)
}

private fun createCurrentPasswordState() = mutableStateOf("")

private fun readCurrentPasswordState(state: MutableState<String>): String = state.value

private fun writeCurrentPasswordState(state: MutableState<String>, value: String) {
    state.value = value
}

private fun createNewPasswordState() = mutableStateOf("")

private fun readNewPasswordState(state: MutableState<String>): String = state.value

private fun writeNewPasswordState(state: MutableState<String>, value: String) {
    state.value = value
}

private fun createConfirmPasswordState() = mutableStateOf("")

private fun readConfirmPasswordState(state: MutableState<String>): String = state.value

private fun writeConfirmPasswordState(state: MutableState<String>, value: String) {
    state.value = value
}

/**
 * A null listener makes disposal do nothing.
 */
private fun createDisposableEffect(listener: PasswordChangeFacadeListener?, scope: DisposableEffectScope): DisposableEffectResult =
    scope.onDispose {
        listener?.onStop()
    }

private fun updateCurrentPassword(
    scope: CoroutineScope,
    currentPassword: MutableState<String>,
    session: ChangePasswordComponent,
    value: String,
) {
    // Writing first keeps the visible text current even before the session receives the value.
    writeCurrentPasswordState(currentPassword, value)
    scope.launch {
        session.subtitle.emit(value)
    }
}

private fun updateNewPassword(
    scope: CoroutineScope,
    newPassword: MutableState<String>,
    session: ChangePasswordComponent,
    value: String,
) {
    writeNewPasswordState(newPassword, value)
    scope.launch {
        session.footer.emit(value)
    }
}

private fun updateConfirmPassword(
    scope: CoroutineScope,
    confirmPassword: MutableState<String>,
    session: ChangePasswordComponent,
    value: String,
) {
    writeConfirmPasswordState(confirmPassword, value)
    scope.launch {
        session.title.emit(value)
    }
}

/**
 * Reads at call time inside the submit coroutine, so no recomposition is involved.
 */
private fun readCurrentPassword(state: MutableState<String>): String = state.value

private fun readNewPassword(state: MutableState<String>): String = state.value

private fun readConfirmPassword(state: MutableState<String>): String = state.value

/**
 * Reading State.value during composition registers a dependency, so the layout recomposes when
 * this flag changes.
 */
private fun readCurrentPasswordHasFocus(flag: State<Boolean>): Boolean = flag.value

private fun readHasNewPasswordError(flag: State<Boolean>): Boolean = flag.value

/**
 * A null result is passed through unchanged.
 */
private fun readCurrentPasswordError(value: State<String?>): String? = value.value

private fun readNewPasswordError(value: State<String?>): String? = value.value

private fun readConfirmNewPasswordError(value: State<String?>): String? = value.value

private fun readCanSubmit(flag: State<Boolean>): Boolean = flag.value

private fun readAnimateError(flag: State<Boolean>): Boolean = flag.value
