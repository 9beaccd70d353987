/*
 * Preview of NameFormFields with an empty value, the error string set, loading on, isError false,
 * the action enabled and no-op callbacks.
 */
package unnamed

import androidx.compose.runtime.Composable

object FirstNameErrorPreview {
    @Composable
    fun Content() {
        NameFormFields(
            value = "",
            label = "First Name",
            action = "Change First Name",
            onTextChanged = { },
            onAction = { },
            enableAction = true,
            isLoading = true,
            isError = false,
            isSuccess = false,
            isRateLimited = false,
            errorString = "Please enter a first name"
        )

    }
}
