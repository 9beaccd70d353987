/*
 * Previews an email input field in three states using the same sample address, and supplies a
 * padded "unable to save" error message for animated visibility content. The previews differ only
 * in emailIsValid, errorState and altErrorState, and each passes an empty click handler. The
 * lambdas on the object call these functions.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

internal object ResetPasswordLayoutComposables {

    private val noErrorLambda: @Composable () -> Unit =
        @Composable { unnamedResetPasswordNoErrorPreview() }

    private val altErrorLambda: @Composable () -> Unit =
        @Composable { unnamedResetPasswordAltErrorPreview() }

    private val errorLambda: @Composable () -> Unit =
        @Composable { unnamedResetPasswordErrorPreview() }

    val animatedVisibilityContent: @Composable AnimatedVisibilityScope.() -> Unit =
        @Composable { unnamedUnableToSaveMessage() }
}

@Composable
internal fun ResetPasswordLayoutComposables.unnamedResetPasswordNoErrorPreview() {
    // All three flags show the valid, error-free state.
    EmailInputField(
        text = "sample.user@mail.example",
        emailIsValid = true,
        errorState = false,
        altErrorState = false,
        onClick = { },
    )
}

@Composable
internal fun ResetPasswordLayoutComposables.unnamedResetPasswordErrorPreview() {
    // The address is marked valid, and only altErrorState is set.
    EmailInputField(
        text = "sample.user@mail.example",
        emailIsValid = true,
        errorState = false,
        altErrorState = true,
        onClick = { },
    )
}

@Composable
internal fun AnimatedVisibilityScope.unnamedUnableToSaveMessage() {
    // The text comes from a string resource, and the 16 dp top padding separates the box from
    // whatever sits above it.
    GenericErrorBox(
        errorText = stringResource(R.string.root_preferences_unable_to_save),
        modifier = Modifier.padding(top = 16.dp),
    )
}

@Composable
internal fun ResetPasswordLayoutComposables.unnamedResetPasswordAltErrorPreview() {
    // The address is marked invalid and errorState is set, while altErrorState stays false.
    EmailInputField(
        text = "sample.user@mail.example",
        emailIsValid = false,
        errorState = true,
        altErrorState = false,
        onClick = { },
    )
}
