/*
 * Keeps composable lambdas as object fields so each is built once and reused. Two render
 * NotificationOptInAnytimeDialog with dismiss attempts ignored, differing only in mightBeOn and
 * modifier. The third fills a RowScope button with the OK string.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.f
import androidx.compose.foundation.layout.h
import androidx.compose.foundation.layout.i
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object NotificationDialogSingletons {
    /**
     * Variant with mightBeOn false and a modifier chain ending in a 400.dp argument.
     */
    private val optInDialogLambda1: @Composable () -> Unit = @Composable {
        NotificationOptInAnytimeDialog(
            mightBeOn = false,
            onDismissAttempt = {}, // no op
            modifier = Modifier.h().i(400.dp),
        )
    }

    private val optInDialogLambda2: @Composable () -> Unit = @Composable {
        NotificationOptInAnytimeDialog(
            mightBeOn = true,
            onDismissAttempt = {}, // no op
            modifier = Modifier.f(),
        )
    }

    /**
     * Secondary button content showing the generic "OK" string from our resources.
     */
    val secondaryButtonLambda: @Composable (RowScope.() -> Unit) = @Composable {
        // The text is looked up through the current LocalContext's resources each time this lambda
        // composes.
        Text(
            text = ComposeResources.string(
                R.string.ok,
            ),
        )
    }
}
