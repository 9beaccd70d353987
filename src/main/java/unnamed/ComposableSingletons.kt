/*
 * Holds two composable lambdas that are built once and kept as object fields. One shows the
 * unable_to_read_offline string as Text. The other shows a CourseLobbyCancelDialog.
 */
package unnamed

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource

internal object ComposableSingletons {
    val unableToReadHintsLambda = composableLambdaInstance(
        key = -1924927257,
        tracked = false,
        block = @Composable {
            Text(
                text = stringResource(StringRes.unable_to_read_offline),
            )
        },
    )

    private val cancelDownloadLambda = composableLambdaInstance(
        key = 1631097652,
        tracked = false,
        block = @Composable {
            // The dialog's callback ignores its Boolean argument, so no choice in this instance
            // has any effect.
            CourseLobbyCancelDialog({ _: Boolean -> })
        },
    )
}
