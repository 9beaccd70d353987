/*
 * Draws one multiple-choice answer as a rounded, bordered row with three parts: a left cell
 * showing the choice key or a feedback icon, an optional divider, and the choice text with a
 * feedback label. The StudyToolAnswerFeedback value supplies every container, border and label
 * color, the icon and the label text, so changing it restyles the whole row. Unselected rows fade
 * their border, key, divider and choice text to 0.38 alpha. Accessibility is collapsed onto the
 * row itself: one content description built from key and text, and a state description that names
 * the feedback.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fullstory.compose.fsUnmask
import com.belrelor.android.app.assigned_screenv2.study_tool.StudyToolAnswerFeedback

@Composable
fun MultipleChoiceOption(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    choiceKey: String,
    choiceText: String?,
    feedback: StudyToolAnswerFeedback = StudyToolAnswerFeedback.UNANSWERED,
    isSelected: Boolean = true,
    isEnabled: Boolean = false,
) {
    val context = LocalContext.current
    // The faded alpha is not applied to the background, icon or feedback label, which keep full
    // opacity.
    val alpha = if (isSelected) {
        1f
    } else {
        0.38f
    }
    // The remember is keyed on the key and text only. A null choiceText is formatted as an empty
    // string, so the description still reads the key.
    val semanticDescription = remember(choiceKey, choiceText) {
        context.getString(
            StringIds.ace_practice_multiple_choice_option,
            choiceKey,
            choiceText ?: ""
        )
    }
    // Announced as the option's state once feedback is shown
    val feedbackDescription = remember(isEnabled, feedback) {
        // The lambda reads only plain parameters, so the value changes only when the remember keys
        // change. For example, isEnabled=false gives "" for any feedback, and so does UNANSWERED
        // with isEnabled=true.
        derivedStateOf {
            if (isEnabled) {
                when (feedback) {
                    StudyToolAnswerFeedback.SHOW_CORRECT_ANSWER -> context.getString(StringIds.correct_answer)
                    StudyToolAnswerFeedback.CORRECT -> context.getString(StringIds.ace_practice_your_correct_answer)
                    StudyToolAnswerFeedback.INCORRECT -> context.getString(StringIds.ace_practice_your_incorrect_answer)
                    else -> ""
                }
            } else {
                ""
            }
        }
    }

    // IntrinsicSize.Min lets the children's fillMaxHeight match the tallest child. This makes the
    // key cell and divider stretch when the choice text wraps.
    Row(
        modifier = modifier
            .background(feedback.containerColor, RoundedCornerShape(8.dp))
            .border(1.dp, feedback.borderColor.copy(alpha = alpha), RoundedCornerShape(8.dp))
            .then(
                if (!isEnabled) {
                    // The click modifier is attached only when isEnabled is false. Inside it,
                    // onClick fires only for selected rows, so an unselected row takes the click
                    // but does nothing.
                    Modifier.clickable {
                        if (isSelected) onClick()
                    }
                } else {
                    Modifier
                }
            )
            .height(IntrinsicSize.Min)
            .fillMaxWidth()
            .fsUnmask()
            .clearAndSetSemantics {
                // clearAndSetSemantics replaces all descendant semantics. Screen readers therefore
                // hear these two values, not the key cell's own descriptions.
                contentDescription = semanticDescription
                stateDescription = feedbackDescription.value
            },
    ) {
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .wrapContentHeight(Alignment.CenterVertically)
                .wrapContentWidth(Alignment.CenterHorizontally)
                .background(
                    feedback.valueBackgroundColor,
                    RoundedCornerShape(topStart = 8.dp, bottomStart = 8.dp)
                ),
        ) {
            // The letter key appears only while unanswered. Any other feedback swaps it for
            // feedback.drawable with narrower horizontal padding.
            if (feedback == StudyToolAnswerFeedback.UNANSWERED) {
                Text(
                    text = choiceKey,
                    modifier = Modifier
                        .padding(
                            start = 12.dp,
                            top = 16.dp,
                            end = 12.dp,
                            bottom = 16.dp
                        )
                        .fillMaxHeight()
                        .wrapContentHeight(Alignment.CenterVertically)
                        .semantics {
                            contentDescription = context.getString(
                                StringIds.ai_generated_question_description,
                                choiceKey.lowercase()
                            )
                        },
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = alpha),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyLarge,
                )
            } else {
                Image(
                    painter = painterResource(feedback.drawable),
                    contentDescription = context.getString(
                        StringIds.ai_generated_question_description,
                        choiceKey.lowercase()
                    ),
                    modifier = Modifier
                        .padding(
                            start = 6.dp,
                            top = 16.dp,
                            end = 6.dp,
                            bottom = 16.dp
                        )
                        .fillMaxHeight()
                        .wrapContentHeight(Alignment.CenterVertically),
                    contentScale = ContentScale.Inside,
                )
            }
        }
        // The divider is drawn only for UNANSWERED and SHOW_CORRECT_ANSWER. CORRECT and INCORRECT
        // rows join the icon cell directly to the text.
        if (feedback == StudyToolAnswerFeedback.UNANSWERED || feedback == StudyToolAnswerFeedback.SHOW_CORRECT_ANSWER) {
            // The minimum height gives the divider at least 56dp even when the text is short.
            VerticalDivider(
                modifier = Modifier
                    .defaultMinSize(minHeight = 56.dp)
                    .fillMaxHeight()
                    .width(1.dp),
                color = feedback.borderColor.copy(alpha = alpha),
            )
        }
        // weight(1f) gives this box all remaining width. It has no bottom padding, so the feedback
        // label can sit 4dp from the bottom edge.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxSize()
                .padding(
                    start = 12.dp,
                    top = 16.dp,
                    end = 12.dp
                ),
            contentAlignment = Alignment.CenterStart,
        ) {
            // The choice text adds its own 16dp bottom padding, which the enclosing box leaves
            // out.
            OptionalContent(choiceText, Modifier.padding(bottom = 16.dp)) { text ->
                Text(
                    text = text,
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .padding(bottom = 16.dp),
                    color = feedback.answerOptionText.copy(alpha = alpha),
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
            // Every answered state shows a label from feedback.text at the bottom end, in
            // feedback.labelText at full opacity.
            if (feedback != StudyToolAnswerFeedback.UNANSWERED) {
                Text(
                    text = stringResource(feedback.text),
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(bottom = 4.dp),
                    color = feedback.labelText,
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.labelLarge,
                )
            }
        }
    }
}
