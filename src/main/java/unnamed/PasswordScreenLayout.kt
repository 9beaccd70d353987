/*
 * Renders a change-password form with current, new and confirm fields under a save button. The
 * password text lives in the caller, while cursor and selection are held locally. Each field shows
 * the caller's string laid over a remembered TextFieldValue, and an edit is passed up only when
 * its text differs, so cursor moves alone fire no callback. When shouldFocusError is true and
 * skipFocusEffect is false, an effect focuses the first field with an error, checked in the order
 * current, new, confirm, and puts the cursor at the end. The confirm field's Done key and the save
 * button both call onSubmitClicked.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

@Composable
fun PasswordScreenLayout(
    currentPassword: String,
    newPassword: String,
    confirmPassword: String,
    currentError: String?,
    newError: String?,
    confirmError: String?,
    shouldFocusError: Boolean,
    isSaveEnabled: Boolean,
    isSaving: Boolean,
    isEnabled: Boolean,
    skipFocusEffect: Boolean,
    onCurrentPasswordChanged: (String) -> Unit,
    onNewPasswordChanged: (String) -> Unit,
    onConfirmPasswordChanged: (String) -> Unit,
    onForgotPassword: () -> Unit,
    onSubmitClicked: () -> Unit,
) {
    // Seeded once from the initial password; later text always comes from the parameter through
    // copy(text = ...) below, so what this state adds is the selection and composition.
    var currentPasswordFieldValue by remember {
        mutableStateOf(TextFieldValue(currentPassword))
    }
    var newPasswordFieldValue by remember {
        mutableStateOf(TextFieldValue(newPassword))
    }
    var confirmPasswordFieldValue by remember {
        mutableStateOf(TextFieldValue(confirmPassword))
    }

    val forgotFocusRequester = FocusRequester()
    val newFocusRequester = FocusRequester()
    val confirmFocusRequester = FocusRequester()

    if (!skipFocusEffect) {
        // Moves the cursor to the end of the first field with an error and focuses it,
        // falling back to the current password field
        LaunchedEffect(shouldFocusError, currentError, newError, confirmError) {
            // The effect restarts whenever the flag or any error string changes, but returns at
            // once unless the flag is true, so error text changing while the flag is false moves
            // no focus.
            if (!shouldFocusError) return@LaunchedEffect
            when {
                // Checked in screen order, so with both currentError and confirmError set only the
                // current field gets focus.
                !currentError.isNullOrEmpty() -> {
                    // Collapses the selection to the text length, e.g. a 6-character password
                    // gives TextRange(6), a cursor after the last character.
                    currentPasswordFieldValue =
                        currentPasswordFieldValue.copy(selection = TextRange(currentPassword.length))
                    // The current-password section carries forgotFocusRequester on its modifier,
                    // so this focuses that field.
                    forgotFocusRequester.requestFocus()
                }

                !newError.isNullOrEmpty() -> {
                    newPasswordFieldValue =
                        newPasswordFieldValue.copy(selection = TextRange(newPassword.length))
                    newFocusRequester.requestFocus()
                }

                !confirmError.isNullOrEmpty() -> {
                    confirmPasswordFieldValue =
                        confirmPasswordFieldValue.copy(selection = TextRange(confirmPassword.length))
                    confirmFocusRequester.requestFocus()
                }

                else -> {
                    // Reached when the flag is true but all three errors are null or empty.
                    currentPasswordFieldValue =
                        currentPasswordFieldValue.copy(selection = TextRange(currentPassword.length))
                    forgotFocusRequester.requestFocus()
                }
            }
        }
    }

    // Save enabling and the loading state come straight from the caller's flags; the content
    // lambda holds the header and the three sections.
    PreferenceScreenButtonLayout(
        title = stringResource(R.string.change_password_dialog_save),
        enabled = isSaveEnabled,
        loading = isSaving,
        onClick = onSubmitClicked,
    ) {
        PreferenceScreenHeader(isEnabled, style = HeaderStyle.Default)

        // Blank strings count as no error for this field's error styling.
        val hasCurrentError = !currentError.isNullOrBlank()

        // Current Password
        PasswordSectionWithHeader(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                .focusRequester(forgotFocusRequester),
            header = {
                Row {
                    // Weight gives the error text the leftover width and pushes the
                    // forgot-password link to the row's end; a null error shows an empty string,
                    // so the link keeps its place.
                    Text(
                        text = currentError ?: "",
                        modifier = Modifier
                            .weight(1f)
                            .semantics { markErrorText() },
                    )
                    // Role.Button makes accessibility services announce this underlined text as a
                    // button.
                    Text(
                        text = stringResource(R.string.change_password_forgot_password),
                        style = MaterialTheme.typography.bodyMedium.copy(textDecoration = TextDecoration.Underline),
                        color = MaterialTheme.colorScheme.primary,
                        modifier = Modifier.clickable(role = Role.Button, onClick = onForgotPassword),
                    )
                }
            },
            hasError = hasCurrentError,
        ) {
            // The text is always replaced by currentPassword, so if the caller rejects or alters
            // an edit, the field shows the caller's value on the next recomposition while keeping
            // the local cursor.
            PasswordTextField(
                value = currentPasswordFieldValue.copy(text = currentPassword),
                label = stringResource(R.string.change_password_dialog_current_password),
                imeAction = ImeAction.Next,
                modifier = Modifier.fillMaxWidth(),
                onValueChange = { newValue ->
                    currentPasswordFieldValue = newValue
                    if (currentPassword != newValue.text) {
                        // Skipped when only selection or composition changed, e.g. tapping to move
                        // the cursor updates local state without notifying the caller.
                        onCurrentPasswordChanged(newValue.text)
                    }
                },
                isError = hasCurrentError,
                errorText = currentError,
            )
        }

        // New Password
        PasswordSection(
            hint = stringResource(R.string.change_password_dialog_password_hint),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                .focusRequester(newFocusRequester),
            error = newError,
        ) {
            // Follows the same pattern as the current field: caller text over local selection,
            // with errors blank-or-null treated as none.
            PasswordTextField(
                value = newPasswordFieldValue.copy(text = newPassword),
                label = stringResource(R.string.change_password_dialog_password),
                placeholder = stringResource(R.string.change_password_dialog_password_hint),
                imeAction = ImeAction.Next,
                modifier = Modifier.fillMaxWidth(),
                onValueChange = { newValue ->
                    newPasswordFieldValue = newValue
                    if (newPassword != newValue.text) {
                        onNewPasswordChanged(newValue.text)
                    }
                },
                isError = !newError.isNullOrBlank(),
                errorText = newError,
            )
        }

        // Confirm Password
        PasswordSection(
            hint = stringResource(R.string.change_password_dialog_confirm_password_hint),
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .focusRequester(confirmFocusRequester),
            error = confirmError,
        ) {
            // Done submits directly, the same action as the save button, while the first two
            // fields use Next to move focus onward.
            PasswordTextField(
                value = confirmPasswordFieldValue.copy(text = confirmPassword),
                label = stringResource(R.string.change_password_dialog_confirm_password),
                placeholder = stringResource(R.string.change_password_dialog_confirm_password_hint),
                imeAction = ImeAction.Done,
                keyboardActions = KeyboardActions(onDone = { onSubmitClicked() }),
                modifier = Modifier.fillMaxWidth(),
                onValueChange = { newValue ->
                    confirmPasswordFieldValue = newValue
                    if (confirmPassword != newValue.text) {
                        onConfirmPasswordChanged(newValue.text)
                    }
                },
                isError = !confirmError.isNullOrBlank(),
                errorText = confirmError,
            )
        }
    }
}
