/*
 * Shows a feedback form with a star rating slider, a free-text answer and a discussion toggle,
 * then passes all three values to onSubmit as one FeedbackInput. The text, toggle and rating live
 * in remember slots inside this composable. They survive recomposition but reset when the screen
 * leaves composition. Small local functions write that state: the slider, the text field and the
 * row overlay call them, and the submit lambda reads the current values when it runs.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.toggleableState
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belrelor.android.app.util.PainterUtils

@Composable
fun BaseFeedbackScreen(
    enabled: Boolean,
    onSubmit: (FeedbackInput) -> Unit,
    questionOne: String,
    questionTwo: String,
    inputPlaceholder: String,
    submitButtonText: String,
    discussionToggleText: String,
    ratingTextProvider: @Composable (Float) -> String,
    modifier: Modifier = Modifier,
    ratingBarStyle: RatingBarStyle = RatingBarStyle.Default,
    emptyStarPainter: Painter? = null,
    filledStarPainter: Painter? = null
) {
    // A caller-supplied painter takes precedence; otherwise the bundled empty-star drawable goes
    // through PainterUtils.rememberTintedPainter with the theme's primary color.
    val starPainterEmpty = emptyStarPainter ?: PainterUtils.rememberTintedPainter(
        painterResource(DrawableIds.ace_feedback_star_empty),
        color = MaterialTheme.colorScheme.primary
    )
    // Same fallback rule as the empty star, using the filled-star drawable.
    val starPainterFill = filledStarPainter ?: PainterUtils.rememberTintedPainter(
        painterResource(DrawableIds.ace_feedback_star_fill),
        color = MaterialTheme.colorScheme.primary
    )

    var feedbackText by remember { mutableStateOf("") }
    var isChecked by remember { mutableStateOf(false) }
    // The rating starts at 0f, so until the slider moves, the button's rating condition is false
    // and ratingTextProvider receives 0f; mutableFloatStateOf holds the value as a primitive float
    // state.
    val ratingValue = remember { mutableFloatStateOf(0f) }
    // Reading floatValue during composition subscribes this scope, so each slider change
    // recomposes the label and the submit button.
    fun getRatingValue() = ratingValue.floatValue

    fun updateRatingFromSlider(value: Float) {
        ratingValue.floatValue = value
    }

    fun onFeedbackTextChanged(value: String) {
        feedbackText = value
    }

    fun onToggleChanged(value: Boolean) {
        isChecked = value
    }

    // FeedbackInput is built positionally as text, toggle, rating, which differs from this
    // function's parameter order, so reordering either signature silently swaps values of matching
    // types.
    fun submitFeedback(
        feedback: String,
        rating: Float,
        checked: Boolean
    ) {
        val input = FeedbackInput(
            feedback,
            checked,
            rating
        )
        onSubmit(input)
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            questionOne,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyLarge,
        )
        // Padding on an empty Spacer applies to every side, so this leaves a 16dp gap (8dp above
        // plus 8dp below).
        Spacer(Modifier.padding(8.dp))
        Box(
            Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surfaceVariant, RoundedCornerShape(8.dp))
                .padding(16.dp),
            contentAlignment = Alignment.Center
        ) {
            Column(
                Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The rating is stored on every onValueChange, so the no-op onValueChangeFinished
                // loses nothing; submit always reads the latest value.
                RatingSlider(
                    value = getRatingValue(),
                    size = 44.dp,
                    spaceBetween = 8.dp,
                    style = ratingBarStyle,
                    emptyPainter = starPainterEmpty,
                    filledPainter = starPainterFill,
                    onValueChange = ::updateRatingFromSlider,
                    onValueChangeFinished = {}
                )
                Box(Modifier.padding(top = 8.dp)) {
                    // The label is recomputed from the current rating on every recomposition; a
                    // rating of 3.5f is passed to the provider unchanged.
                    Text(
                        text = ratingTextProvider(getRatingValue()),
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = 10.sp,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
        Spacer(Modifier.height(24.dp))
        Text(
            questionTwo,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyLarge
        )
        Spacer(Modifier.height(8.dp))
        // Equal minLines and maxLines give the field a fixed four-line height, whatever the length
        // of the text.
        OutlinedTextField(
            value = feedbackText,
            onValueChange = ::onFeedbackTextChanged,
            modifier = Modifier.fillMaxWidth(),
            placeholder = {
                Text(inputPlaceholder)
            },
            maxLines = 4,
            minLines = 4
        )
        Spacer(Modifier.height(24.dp))
        // The Box stacks the row and the overlay, and the overlay is declared second so it sits on
        // top of the text and the switch.
        Box(Modifier) {
            Row(
                Modifier,
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Accessibility is handled by the overlay below
                Text(
                    discussionToggleText,
                    modifier = Modifier.weight(1f).clearAndSetSemantics {},
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyLarge
                )
                Spacer(Modifier.width(16.dp))
                // The switch's own semantics are cleared so that accessibility services see only
                // the overlay node; its change callback still goes through onToggleChanged.
                SwitchComposable(
                    checked = isChecked,
                    onCheckedChange = {
                        onToggleChanged(it)
                    },
                    modifier = Modifier.clearAndSetSemantics {}
                )
            }
            // Covers the whole row so a tap anywhere toggles the switch
            Box(
                Modifier
                    .fillMaxWidth()
                    .matchParentSize()
                    .clickable { onToggleChanged(!isChecked) }
                    .semantics {
                        // The overlay announces itself as one switch, labelled with the toggle
                        // text, whose on/off state mirrors isChecked, so the row is read as a
                        // single control.
                        contentDescription = discussionToggleText
                        role = Role.Switch
                        toggleableState = if (isChecked) {
                            ToggleableState.On
                        } else {
                            ToggleableState.Off
                        }
                    }
            )
        }

        // As with the first spacer, padding on all sides yields a 64dp gap (32dp + 32dp) before
        // the button.
        Spacer(Modifier.padding(32.dp))

        // The arguments are positional: text, click action, modifier, then the rating-above-zero
        // condition and the caller's enabled flag, so their meaning depends on SubmitButton's
        // parameter order.
        SubmitButton(
            submitButtonText,
            {
                // The delegated state is read when the click runs, not captured at composition, so
                // the submit uses the values on screen at tap time.
                submitFeedback(
                    feedbackText,
                    getRatingValue(),
                    isChecked
                )
            },
            Modifier.fillMaxWidth(),
            getRatingValue() > 0f,
            enabled
        )
    }
}
