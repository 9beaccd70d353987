/*
 * Draws the bottom bar of a step-by-step flow. The public overload reads the current screen and
 * submission flag from CommentViewModel and passes them, with its onSubmit and onSkip handlers, to
 * a private stateless overload. That overload draws a shadowed row holding the step-number text,
 * an optional skip button and a submit button that is disabled unless submission is enabled.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp

@Composable
fun NPSBottomNavigation(viewModel: CommentViewModel) {
    val screen = viewModel.currentScreen.value
    val enableSubmission = viewModel.submissionEnabled.value
    NPSBottomNavigation(
        screen = screen,
        enableSubmission = enableSubmission,
        submit = viewModel::onSubmit,
        skip = viewModel::onSkip
    )
}

@Composable
private fun NPSBottomNavigation(
    screen: OnboardingScreen,
    enableSubmission: Boolean,
    submit: () -> Unit,
    skip: () -> Unit,
) {
    Surface(
        shadowElevation = 1.dp
    ) {
        Row(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1 lets the step text take the space the buttons leave, pushing the buttons to
            // the end of the row.
            Text(
                modifier = Modifier
                    .weight(1f),
                text = stringResource(StringIds.step_number, screen.screenPosition)
            )
            // The skip button is shown only for screens whose showSkip is true.
            if (screen.showSkip) {
                PlainButton(
                    onClick = skip,
                    modifier = Modifier
                        .padding(end = 16.dp)
                        .semantics { testTag = "skipButton" },
                    buttonContent = {
                        Text(text = "Skip")
                    }
                )
            }
            ActionButton(
                text = stringResource(StringIds.submit),
                onClick = submit,
                enabled = enableSubmission,
                modifier = Modifier
                    .semantics { testTag = "submitButton" }
            )
        }
    }
}
