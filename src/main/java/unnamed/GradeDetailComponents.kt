/*
 * Renders the detail view of one gradebook item as a full-screen scaffold with a single-line title
 * bar and a close button, over a scrolling column. A header card at the top shows the overall
 * grade, the correctness icon and any feedback, and sections below it show the question text and
 * the student's answer. Every section goes through QuestionDetailSection, which puts a title over
 * content and sets the default text styles for each. GradeDetailModal builds one rich content
 * renderer and uses it for both the question body and the default answer display.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.fullstory.compose.fsUnmask
import com.belrelor.android.app.gradebook.GradebookItemData
import com.belrelor.android.app.gradebook.models.GradebookItemType
import com.belrelor.android.app.gradebook.ui.models.CorrectnessState

/**
 * Displays the Gradebook item detail in a modal/dialog format.
 */
@Composable
fun GradeDetailModal(
    component: GradebookRepository,
    data: GradebookItemData,
    showAsPercentage: Boolean,
    hideQuestionText: Boolean,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // remember has no keys, so this renderer is built on the first composition and reused on every
    // recomposition after that.
    val richContentRenderer = remember { component.createRichContentRenderer() }

    // The Scaffold's inner padding is applied before the extra 16dp, so content clears the top
    // bar. Sections in the column are spaced 16dp * 1.25 = 20dp apart.
    Scaffold(
        modifier = modifier.fillMaxSize().fsUnmask(),
        topBar = { ButtonBar(title = { Text(text = data.title, overflow = TextOverflow.Ellipsis, maxLines = 1) }, endOverflow = { IconButtonHost(
    onClose)
        }) },
        content = { padding ->
            // Single-column layout which the modal can scroll
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .padding(16.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(16.dp * 1.25f),
                horizontalAlignment = Alignment.Start,
            ) {
                QuestionDetailModalHeader(
                    data = data,
                    showAsPercentage = showAsPercentage,
                )

                // Question text
                val questionText = if (hideQuestionText && (data.type.cellType == "question" || data.type == GradebookItemType.LEARNING_TOOL)) {
                    // The placeholder replaces the body only when hiding is on and the item is
                    // either a "question" cell type or a learning tool. Any other type shows its
                    // body even when hiding is on.
                    stringResource(StringIds.gradebook_question_text_hidden)
                } else {
                    // body may be null, and then the question section below is left out.
                    data.body
                }
                // The hidden placeholder is never null, so with hiding on the section appears even
                // when the item has no body.
                questionText?.let {
                    QuestionDetailSection(
                        title = {
                            Text(
                                text = stringResource(StringIds.gradebook_question_text),
                                style = AppTheme.typography.headerSm,
                            )
                        },
                        content = {
                            richContentRenderer.RichContentText(it)
                        },
                    )
                }

                // Student response
                data.response?.let { response ->
                    val isTargetImage = data.type == GradebookItemType.TARGET && data.url != null
                    // The whole answer section is left out when response is null. Only the target
                    // image case gets weight(1f) in the column; other answers take their natural
                    // height.
                    QuestionDetailSection(
                        modifier = if (isTargetImage) Modifier.weight(1f) else Modifier,
                        title = {
                            Text(
                                text = stringResource(StringIds.gradebook_your_answer),
                                style = AppTheme.typography.headerSm,
                            )
                        },
                        content = {
                            when {
                                // No Answer case
                                data.correctnessState == CorrectnessState.MISSED -> {
                                    // This branch is checked first, so a missed item reads "no
                                    // answer" even when it has a response or a target image.
                                    Text(text = stringResource(StringIds.gradebook_no_answer))
                                }

                                // Mobile not supported case
                                data.subtype?.isSupportedInMobileGradebook() == false -> {
                                    // The check compares with false, so a null subtype does not
                                    // match here and falls through to the next branches.
                                    Text(text = stringResource(StringIds.gradebook_not_supported_mobile))
                                }

                                // Target Answer Display
                                isTargetImage -> {
                                    // url is non-null here because isTargetImage already required
                                    // it. Null targets are passed as an empty list.
                                    TargetImageAnswerDisplay(
                                        imageUrl = data.url!!,
                                        targets = data.targets ?: emptyList(),
                                        modifier = Modifier.fillMaxSize(),
                                    )
                                }

                                // Default case of displaying the response rich text content
                                else -> {
                                    // This is reached when the item is not missed, the subtype is
                                    // null or supported, and the item is not a target image.
                                    richContentRenderer.RichContentText(response)
                                }
                            }
                        },
                    )
                }
            }
        },
    )
}

/**
 * Draws a rounded surface card holding the grade row and up to two feedback sections, with 16dp
 * padding and spacing.
 */
@Composable
fun QuestionDetailModalHeader(
    data: GradebookItemData,
    showAsPercentage: Boolean,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .background(AppTheme.colors.surface, RoundedCornerShape(8.dp))
            .fsUnmask()
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Grade with its correctness icon
        QuestionDetailSection(
            title = {
                Text(text = stringResource(StringIds.gradebook_overall_grade))
            },
            content = {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The grade is formatted as a percentage or not according to showAsPercentage,
                    // with no forced decimal places.
                    var grade = data.grade?.toGradeString(showAsPercentage, true, minDecimalPlaces = 0)
                    // The ungraded flag overrides any grade. An item with a grade and isUngraded =
                    // true still shows the ungraded label.
                    if (data.isUngraded) {
                        grade = null
                    }
                    // A null grade, whether the item has none or it was cleared above, shows the
                    // ungraded string.
                    GradeText(grade ?: stringResource(StringIds.gradebook_ungraded))

                    // Missed answers show no correctness icon
                    val iconRes = data.correctnessState.iconRes?.takeIf { data.correctnessState != CorrectnessState.MISSED }
                    // No icon is drawn when the state has no icon resource or when the state is
                    // MISSED.
                    if (iconRes != null) {
                        // The content description falls back to the enum constant's name when the
                        // state has no description resource. Color.Unspecified keeps the
                        // drawable's own colours.
                        Icon(
                            painter = painterResource(iconRes),
                            contentDescription = data.correctnessState.contentDescriptionRes?.let { stringResource(it) }
                                ?: data.correctnessState.name,
                            modifier = Modifier.size(20.dp),
                            tint = Color.Unspecified,
                        )
                    }
                }
            },
        )

        // The instructor feedback section appears only when instructorFeedback is non-null.
        data.instructorFeedback?.let { feedback ->
            QuestionDetailSection(
                title = {
                    Text(text = stringResource(StringIds.gradebook_feedback))
                },
                content = {
                    Text(text = feedback.content)
                },
            )
        }

        // The class feedback section is independent of the one above, so zero, one or both
        // feedback sections may show.
        data.classFeedback?.let { additionalFeedback ->
            QuestionDetailSection(
                title = {
                    Text(text = stringResource(StringIds.gradebook_feedback_from_instructor))
                },
                content = {
                    Text(text = additionalFeedback.content)
                },
            )
        }
    }
}

/**
 * The caller's modifier comes first in the chain, so a weight passed in from the answer section
 * stays on this column.
 */
@Composable
private fun QuestionDetailSection(
    title: @Composable ColumnScope.() -> Unit,
    content: @Composable ColumnScope.() -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fsUnmask(),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // This bold style is only the default for title text. Title Text calls that pass their own
        // style, as the question and answer titles do, use that style instead.
        ProvideTextStyle(AppTheme.typography.headerSm.copy(fontWeight = FontWeight.Bold)) {
            title()
        }
        // Content text defaults to the body style unless it sets its own.
        ProvideTextStyle(AppTheme.typography.body) {
            content()
        }
    }
}
