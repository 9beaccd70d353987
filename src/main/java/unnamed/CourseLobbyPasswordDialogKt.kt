/*
 * Shows an alert dialog that asks for a course password and reports the outcome through one
 * callback. The typed text lives in remembered Compose state, which the text field both reads and
 * updates as the user types. Tapping submit, or pressing the keyboard's Done action, passes the
 * current text to onResult. Cancelling or dismissing passes null, so callers can tell "no
 * password" apart from an empty entry.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

/**
 * onResult receives a String for a submit, possibly empty if nothing was typed, and null for a
 * dismiss.
 */
@Composable
fun CourseLobbyPasswordDialog(onResult: (String?) -> Unit) {
    // remember keeps the text across recompositions. It is not saved across configuration changes,
    // so the field then starts empty again.
    val password = remember { mutableStateOf("") }

    THAlertDialog(
        titleText = stringResource(Res.string.course_password_required_dialog_title),
        submitText = stringResource(Res.string.submit),
        onSubmitClick = { onResult(password.value) },
        dismissText = stringResource(Res.string.cancel),
        onDismiss = { onResult(null) },
        content = {
            Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.spacedBy(8.dp),
                modifier = Modifier
            ) {
                Text(text = stringResource(Res.string.course_password_required_dialog_description))
                // Input is masked by PasswordVisualTransformation and limited to one line. The
                // Done keyboard action sends the same value that the submit button would send.
                OutlinedTextField(
                    value = password.value,
                    onValueChange = { password.value = it },
                    label = { Text(text = stringResource(Res.string.password)) },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                    keyboardActions = KeyboardActions(onDone = {
                        onResult(password.value)
                    }),
                    visualTransformation = PasswordVisualTransformation(),
                    singleLine = true
                )
            }
        }
    )
}
