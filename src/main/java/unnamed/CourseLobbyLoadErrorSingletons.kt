/*
 * Holds composable lambdas as object fields: two identical row-scoped lambdas that show the
 * question load failure retry text, and two private no-argument lambdas that show the course lobby
 * load error with a fixed message and an empty callback.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object CourseLobbyLoadErrorSingletons {
    val `lambda-1`: @Composable RowScope.() -> Unit = {
        TextComposables.text(
            ResourceStrings.string(
                StringIds.question_load_failure_retry_button_text
            )
        )
    }
    val retryButtonLambda get() = `lambda-1`
    /**
     * The getter reads `lambda-2` only when called, after the object has finished initializing, so
     * the later declaration is already set.
     */
    val retryButtonLambdaAlt get() = `lambda-2`

    val `lambda-2`: @Composable RowScope.() -> Unit = {
        TextComposables.text(
            ResourceStrings.string(
                StringIds.question_load_failure_retry_button_text
            )
        )
    }
    private val `lambda-3`: @Composable () -> Unit = {
        CourseLobbyLoadErrorViews.courseLobbyLoadError("Error message", {})
    }
    private val `lambda-4`: @Composable () -> Unit = {
        CourseLobbyLoadErrorViews.courseLobbyLoadError("Error message", {})
    }
}
