/*
 * Preview of NameFormFields holding a full name, with isError true, the action disabled, loading
 * off, an empty error string and no-op callbacks.
 */
package unnamed

import androidx.compose.runtime.Composable

object FirstNameFullPreview {
    @Composable
    fun Content() {
        NameFormFields(
            value = "Morgan",
            label = "First Name",
            action = "Change First Name",
            onTextChanged = { },
            onAction = { },
            enableAction = false,
            isLoading = false,
            isError = true,
            isSuccess = false,
            isRateLimited = false,
            errorString = ""
        )

    }
}
