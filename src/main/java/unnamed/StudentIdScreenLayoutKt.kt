/*
 * Composable screen for editing a student id. It keeps its own TextFieldValue, which starts from
 * id. On non-compact layouts, enabling the field moves the cursor to the end and focuses it. Edits
 * go to the caller only when the text differs from the original id. Both the Done key and the
 * button trigger submit.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.fullstory.compose.fsMask

@Composable
public fun StudentIdScreenLayout(id: String, supportingText: String?, isEnabled: Boolean, isButtonEnabled: Boolean, isButtonVisible: Boolean, isHelpVisible: Boolean, isCompact: Boolean, onStudentIdChanged: (String) -> Unit, onSubmitClicked: () -> Unit): Unit {
    // Remembered without a key, so id only sets the initial text, and a later id passed in does
    // not replace what the field already shows.
    var studentId: MutableState<TextFieldValue> = remember<MutableState<TextFieldValue>> {
        mutableStateOf<TextFieldValue>(value = TextFieldValue(text = id))
    }
    var focusRequester: FocusRequester = FocusRequester()
    if (!isCompact) {
        // Runs again each time isEnabled changes; on compact layouts the field never gets focus
        // automatically.
        LaunchedEffect(key1 = isEnabled) {
            if (isEnabled) {
                // Puts the cursor after the original id's length; for example, id "1234" gives a
                // cursor at 4.
                studentId.value = studentId.value.copy(
                    selection = TextRange(index = id.length),
                )
                // Works through the focusRequester modifier attached to TextFieldContainer below.
                focusRequester.requestFocus()
            }
        }
    }
    PreferenceScreenButtonLayout(
        label = ComposeResources.string(StringIds.change_student_id_dialog_save),
        isEnabled = isButtonEnabled,
        isButtonVisible = isButtonVisible,
        onClick = onSubmitClicked,
        content = {
            AnimatedVisibility(
                visible = isHelpVisible,
                content = StudentIdLayoutSingletons.UnableToSaveText,
            )
            Text(text = ComposeResources.string(StringIds.change_student_id_tip), modifier = Modifier.padding(all = 16.dp))
            TextFieldContainer(
                modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp).focusRequester(focusRequester = focusRequester),
                supportingText = supportingText,
            ) {
                // Local state always takes the new value, so cursor moves are kept, but the
                // callback fires only when the text differs from id; for example, with id "123",
                // typing back to "123" sends nothing.
                val onStudentIdChange: (TextFieldValue) -> Unit = { newValue: TextFieldValue ->
                    studentId.value = newValue
                    if (id != newValue.text) onStudentIdChanged(newValue.text)
                }
                // Autocorrect is off, and the Done key calls onSubmitClicked, the same action as
                // the button; fsMask is applied to the field.
                TextInputFieldValue(
                    value = studentId.value,
                    onValueChange = onStudentIdChange,
                    modifier = Modifier.fillMaxWidth().fsMask(),
                    enabled = isEnabled,
                    label = ComposeResources.string(StringIds.change_student_id_dialog_student_id),
                    supportingText = supportingText,
                    keyboardOptions = KeyboardOptions.Default.copy(
                        autoCorrectEnabled = false,
                        imeAction = ImeAction.Done,
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = { onSubmitClicked() },
                    ),
                )
            }
        },
    )
    return Unit
}
