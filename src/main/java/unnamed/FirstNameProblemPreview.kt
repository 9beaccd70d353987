/*
 * Preview of NameFormFields with isLoading and isSuccess both true, the action enabled, no error
 * and no-op callbacks, so typing changes nothing.
 */
package unnamed

import androidx.compose.runtime.Composable

object FirstNameProblemPreview {
    @Composable
    fun Content() {
        NameFormFields(
            value = "Problem",
            label = "First Name",
            action = "Change First Name",
            onTextChanged = { },
            onAction = { },
            enableAction = true,
            isLoading = true,
            isError = false,
            isSuccess = true,
            isRateLimited = false,
            errorString = ""
        )

    }
}
