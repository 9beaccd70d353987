/*
 * Shows a centred load-failure screen with an outage icon, the caller's error message and a retry
 * button. The available width decides whether the content is stacked vertically or laid out as a
 * row. Both layouts receive the same message and retry callback, so retrying behaves the same
 * whichever one is shown.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fullstory.compose.fsUnmask

@Composable
fun CourseLobbyLoadError(
	errorMessage: String,
	onRetryClicked: () -> Unit,
	modifier: Modifier = Modifier
) {
	// BoxWithConstraints supplies the maxWidth used below; fsUnmask goes on the caller's modifier,
	// so it covers the error content in both layouts.
	BoxWithConstraints(
		modifier = modifier.fsUnmask()
	) {
		// Narrow layouts stack the content vertically, wider ones place it side by side
		if (maxWidth <= LayoutBreakpoints.portraitMaxWidth) {
			// The comparison is inclusive, so a width exactly equal to the breakpoint still gets
			// the stacked layout.
			CourseLobbyLoadErrorPortrait(errorMessage = errorMessage, onRetryClicked = onRetryClicked)
		} else {
			CourseLobbyLoadErrorLandscape(errorMessage = errorMessage, onRetryClicked = onRetryClicked)
		}
	}
}

@Composable
private fun CourseLobbyLoadErrorLandscape(errorMessage: String, onRetryClicked: () -> Unit) {
	Row(
		modifier = Modifier.fillMaxSize(),
		horizontalArrangement = Arrangement.Center,
		verticalAlignment = Alignment.CenterVertically
	) {
		// This icon uses a fixed 120.dp size with end padding to separate it from the text column,
		// unlike the portrait icon, which is sized from dimension resources.
		OutageIcon(
			painter = painterResource(Res.drawable.ic_load_fail_image),
			contentDescription = stringResource(Res.string.question_load_failure_image_description),
			modifier = Modifier
				.size(120.dp)
				.padding(end = 16.dp)
		)
		// The message and retry button are grouped in their own column so they stay centred
		// together beside the icon.
		Column(
			horizontalAlignment = Alignment.CenterHorizontally
		) {
			Text(
				text = errorMessage,
				modifier = Modifier.padding(bottom = 8.dp),
				textAlign = TextAlign.Center
			)
			// The landscape button uses the Alt content singleton, while the portrait button uses
			// retryButtonLambda.
			PlainButton(
				onClick = { onRetryClicked() },
				content = CourseLobbyLoadErrorSingletons.retryButtonLambdaAlt
			)
		}
	}
}

@Composable
private fun CourseLobbyLoadErrorPortrait(errorMessage: String, onRetryClicked: () -> Unit) {
	Column(
		modifier = Modifier.fillMaxSize(),
		verticalArrangement = Arrangement.Center,
		horizontalAlignment = Alignment.CenterHorizontally
	) {
		OutageIcon(
			painter = painterResource(Res.drawable.ic_load_fail_image),
			contentDescription = stringResource(Res.string.question_load_failure_image_description),
			modifier = Modifier
				.size(dimensionResource(Res.dimen.question_image_load_failed_size))
				.padding(bottom = dimensionResource(Res.dimen.question_image_load_failed_bottom_margin))
		)
		// Padding on all four sides separates the message from both the icon above and the button
		// below.
		Text(
			text = errorMessage,
			modifier = Modifier.padding(16.dp),
			textAlign = TextAlign.Center
		)
		PlainButton(
			onClick = { onRetryClicked() },
			content = CourseLobbyLoadErrorSingletons.retryButtonLambda,
		)
	}
}
