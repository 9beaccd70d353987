/*
 * Preview of NameFormFields while typing: a partial name, loading on, the action enabled, no error
 * or success flag, and no-op callbacks.
 */
package unnamed

import androidx.compose.runtime.Composable

object FirstNameTypingPreview {
    @Composable
    fun Content() {
        NameFormFields(
            value = "Morga",
            label = "First Name",
            action = "Change First Name",
            onTextChanged = { },
            onAction = { },
            enableAction = true,
            isLoading = true,
            isError = false,
            isSuccess = false,
            isRateLimited = false,
            errorString = ""
        )

    }
}
