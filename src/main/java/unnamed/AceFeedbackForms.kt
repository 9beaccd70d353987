package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import com.belrelor.android.app.native_pages.NativePageComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

/** The AI tutor's feedback form under the name its sheet calls. */
@Composable
fun AceFeedbackContent(
    ignoreRatingChange: Boolean,
    onSendAceFeedback: suspend (FeedbackInput) -> Unit,
    scope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
) = AceFeedbackBottomSheetContent(ignoreRatingChange, onSendAceFeedback, scope, snackbarHostState)

/** The feedback the reader sends about the AI tutor: the page's one stream of FeedbackInput. */
internal val NativePageComponent.feedbackEvents: MutableSharedFlow<FeedbackInput> get() = observeTopics()

/** How far one tap moves a rating: a whole star, or half of one. */
enum class StepSize { ONE, HALF }

/**
 * A row of [numOfStars] stars, [value] of them filled; tapping a star rates up to it, in whole
 * stars whatever [stepSize] is.
 */
@Composable
fun RatingBar(
    value: Float,
    size: androidx.compose.ui.unit.Dp,
    spaceBetween: androidx.compose.ui.unit.Dp,
    stepSize: StepSize,
    painterEmpty: androidx.compose.ui.graphics.painter.Painter,
    painterFilled: androidx.compose.ui.graphics.painter.Painter,
    onValueChange: (Float) -> Unit,
    onRatingChanged: (Float) -> Unit,
    numOfStars: Int = 5,
) = androidx.compose.foundation.layout.Row(
    horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(spaceBetween),
) {
    for (star in 1..numOfStars) {
        androidx.compose.foundation.Image(
            painter = if (star <= value) painterFilled else painterEmpty,
            contentDescription = "$star",
            modifier = androidx.compose.ui.Modifier.size(size).clickable {
                onValueChange(star.toFloat())
                onRatingChanged(star.toFloat())
            },
        )
    }
}
