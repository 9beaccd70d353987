package unnamed

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.Dp
import com.belrelor.android.app.assigned_screenv2.study_tool.network.Options
import com.belrelor.android.app.assigned_screenv2.study_tool.network.QuestionList
import com.belrelor.android.app.assigned_screenv2.study_tool.network.StudyToolQuestions

// The study tool screen's parts under the names and call forms StudyToolScreen uses.

/** The feedback a student sends about a practice session. */
typealias AceFeedback = FeedbackInput

/** The button of an error screen. */
typealias ErrorScreenButton = ErrorAction

/** Material 3's colour scheme under the name the screen reads it by. */
val MaterialTheme.colors: ColorScheme
    @Composable @ReadOnlyComposable get() = colorScheme

@Composable
fun CloseButton(onClick: () -> Unit, modifier: Modifier = Modifier) =
    IconButton(onClick = onClick, modifier = modifier) {
        Icon(Icons.Filled.Close, contentDescription = stringResource(R.string.close))
    }

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScaffoldTopBar(title: @Composable () -> Unit, navigationIcon: @Composable () -> Unit = {}) =
    TopAppBar(title = title, navigationIcon = navigationIcon)

@Composable
fun Action(onClick: () -> Unit, modifier: Modifier = Modifier, content: @Composable RowScope.() -> Unit) =
    Button(onClick = onClick, modifier = modifier, content = content)

/** The set's questions one at a time, with the question count and whether hints show. */
@Composable
fun MultiChoiceQuestion(
    questions: StudyToolQuestions,
    totalQuestions: Int,
    isBannerEnabled: Boolean,
    onAnswered: (QuestionList, Options) -> Unit,
    onContinue: (QuestionList) -> Unit,
) = StudyToolQuestion(questions, totalQuestions, isBannerEnabled, onAnswered, onContinue)

/** The feedback form at the end of a practice session; sending is off while one is on its way. */
@Composable
fun ToggleFeedbackDialog(isSending: Boolean, onSubmit: (AceFeedback) -> Unit) =
    BaseFeedbackScreen(
        enabled = !isSending,
        onSubmit = onSubmit,
        questionOne = stringResource(R.string.ace_feedback_question_one),
        questionTwo = stringResource(R.string.ace_feedback_question_two),
        inputPlaceholder = stringResource(R.string.ace_feedback_input_placeholder),
        submitButtonText = stringResource(R.string.ace_feedback_send),
        discussionToggleText = stringResource(R.string.ace_feedback_discussion_toggle),
        ratingTextProvider = { rating -> stringResource(ratingSubheaders[rating.toInt().coerceIn(0, 5)]) },
    )

/** The line under the stars for each rating, none to five. */
private val ratingSubheaders = listOf(
    R.string.ace_feedback_rating_subheader_1, R.string.ace_feedback_rating_subheader_2,
    R.string.ace_feedback_rating_subheader_3, R.string.ace_feedback_rating_subheader_4,
    R.string.ace_feedback_rating_subheader_5, R.string.ace_feedback_rating_subheader_6,
)

/** A confirm-or-cancel dialog in the call form the study tool screen uses, with extra content below its text. */
@Composable
fun THAlertDialog(
    onDismiss: () -> Unit,
    text: String,
    onConfirm: () -> Unit,
    title: String,
    cancelText: String,
    content: @Composable () -> Unit,
) = THAlertDialog(
    onCancel = onDismiss,
    confirmText = stringResource(R.string.ok),
    onConfirm = onConfirm,
    dismissText = cancelText,
    title = title,
    text = { Column { Text(text); content() } },
)

/** The main action of a screen: a filled button. */
@Composable
fun PrimaryButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable RowScope.() -> Unit,
) = Button(onClick = onClick, modifier = modifier, enabled = enabled, content = content)

/** The notice that the questions are AI generated, with a button that closes it. */
@Composable
fun AiBanner(modifier: Modifier = Modifier, onClick: () -> Unit, closeContentDescription: String) =
    AIInteractiveBanner(modifier = modifier, onClick = onClick, contentDescription = closeContentDescription)

/** The AI notice shows in portrait only; in landscape it would leave the question too little room. */
fun isBannerAllowed(configuration: Configuration): Boolean =
    configuration.orientation != Configuration.ORIENTATION_LANDSCAPE

/** Text that may carry HTML markup (bold, italics, line breaks), handed to [content] styled. */
@Composable
fun FormattedText(text: String?, modifier: Modifier = Modifier, content: @Composable (AnnotatedString) -> Unit) =
    Box(modifier) { content(AnnotatedString.fromHtml(text ?: "")) }

/** How the feedback form's rating stars look; the form uses one style. */
enum class RatingBarStyle { Default }

/** Five stars; a tap on the n-th sets the rating to n. */
@Composable
fun RatingSlider(
    value: Float,
    size: Dp,
    spaceBetween: Dp,
    style: RatingBarStyle,
    emptyPainter: Painter,
    filledPainter: Painter,
    onValueChange: (Float) -> Unit,
    onValueChangeFinished: () -> Unit,
) = Row(horizontalArrangement = Arrangement.spacedBy(spaceBetween)) {
    for (star in 1..5) {
        Image(
            painter = if (star <= value) filledPainter else emptyPainter,
            contentDescription = null,
            modifier = Modifier.size(size).clickable {
                onValueChange(star.toFloat())
                onValueChangeFinished()
            },
        )
    }
}

/** The feedback form's send button: on once a rating is picked, while the form takes input. */
@Composable
fun SubmitButton(text: String, onClick: () -> Unit, modifier: Modifier, hasRating: Boolean, enabled: Boolean) =
    Button(onClick = onClick, modifier = modifier, enabled = hasRating && enabled) { Text(text) }
