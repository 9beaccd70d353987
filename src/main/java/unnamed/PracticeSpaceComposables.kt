/*
 * Wraps the error label, review cards, options bar, progress bar and action bar renderers in
 * stored composable lambdas. Only errorRetryLambda is visible outside the object.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object PracticeSpaceComposables {
    /**
     * Runs with RowScope as receiver, which RenderErrorRetryLabel needs in order to
     * be called.
     */
    val errorRetryLambda: @Composable RowScope.() -> Unit = {
        with(ErrorRetryLabel) { RenderErrorRetryLabel() }
    }

    /**
     * These lambdas are created once, when the object is initialized, so every read returns the
     * same instance.
     */
    private val reviewCardsLambda: @Composable () -> Unit = {
        PracticeSpaceReviewCards.RenderReviewCards()
    }

    private val optionsBarLambda: @Composable () -> Unit = {
        PracticeSpaceOptionsBar.RenderOptionsBar()
    }

    private val progressBarLambda: @Composable () -> Unit = {
        PracticeSpaceProgressBar.RenderProgressBar()
    }

    private val actionBarLambda: @Composable () -> Unit = {
        PracticeSpaceActionBar.RenderActionBar()
    }
}
