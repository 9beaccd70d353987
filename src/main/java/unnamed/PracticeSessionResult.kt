/*
 * The practice results screen, written as source from unnamed/PracticeSessionResultKt.kt: that
 * file is the Compose compiler's output of these two composables (its layout calls reach Compose's
 * internal node API and obfuscated names), so it can't be compiled as it stands and stays out.
 */
package unnamed

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.belrelor.android.app.assigned_screenv2.study_tool.network.QuestionList

/**
 * The results of a practice session: a picture, the percent of correct answers in an animated
 * ring with the correct and incorrect counts beside it, then one row per question. Only answers
 * marked correct count; [totalQuestions] is given apart from the list.
 */
@Composable
fun studyToolResults(questions: List<QuestionList>, totalQuestions: Int) {
    // Only questions whose isAnsweredCorrect is true count, so with totalQuestions 5 and 3 correct
    // the percent is 60.
    val correct = questions.count { it.isAnsweredCorrect }
    // Truncates toward zero: 2 of 3 gives 66; 0 of 0 (NaN) gives 0.
    val percent = (100.0f * correct / totalQuestions).toInt()
    // Read during composition because the semantics blocks below run outside composable scope,
    // where stringResource can't be called.
    val context = LocalContext.current
    // Scrolls so a long question list fits; the centred arrangement matters only when the content
    // is shorter than the screen.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Decorative: a null description keeps screen readers from announcing it.
        Image(
            painter = painterResource(DrawableIds.study_tool_results),
            contentDescription = null,
            modifier = Modifier.padding(top = 30.dp, bottom = 32.dp).fillMaxWidth(),
        )
        // Centres the ring and the counts as a group, with 20dp between them.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(20.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The ring fills from empty to the share of correct answers once shown.
            var started by remember { mutableStateOf(false) }
            // The target is the fraction correct, for example 3 of 4 gives 0.75; with
            // totalQuestions 0 and none correct it is NaN, which the indicator's progress lambda
            // turns into 0.
            val progress by animateFloatAsState(
                targetValue = if (started) correct.toFloat() / totalQuestions else 0f,
                animationSpec = tween(durationMillis = 3000),
                label = "",
            )
            // Runs once on entering composition; because started begins false, the animation
            // starts from 0 instead of jumping straight to the target.
            LaunchedEffect(true) { started = true }
            // Merges the ring and its texts into one accessibility node, read as the percent
            // followed by the correct label.
            Box(
                modifier = Modifier.semantics(mergeDescendants = true) {
                    contentDescription = "$percent% " + context.getString(StringIds.practice_result_correct)
                },
                contentAlignment = Alignment.Center,
            ) {
                // The indicator drawn after it in this Box is 106dp and sits on top, so its stroke
                // circles this 100dp disc.
                Box(
                    modifier = Modifier.size(100.dp).clip(CircleShape).background(AppTheme.colors.primaryContainer),
                    contentAlignment = Alignment.Center,
                ) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        // Uses the same truncated percent as the spoken description.
                        Text("$percent%", color = AppTheme.colors.primaryText, style = AppTheme.typography.headline, textAlign = TextAlign.Center)
                        Text(stringResource(StringIds.practice_result_correct), color = AppTheme.colors.primaryText, style = AppTheme.typography.caption, textAlign = TextAlign.Center)
                    }
                }
                // The lambda is read when drawing, so each animation frame redraws the ring
                // without recomposing the text.
                CircularProgressIndicator(
                    progress = { if (progress.isNaN()) 0f else progress },
                    modifier = Modifier.size(106.dp),
                    color = AppTheme.colors.primary,
                    strokeWidth = 6.dp,
                )
            }
            // The feedback heading, then the correct and incorrect counts.
            Column {
                Text(
                    text = stringResource(StringIds.practice_result_feedback),
                    color = AppTheme.colors.primary,
                    style = AppTheme.typography.titleMedium,
                    modifier = Modifier.padding(bottom = 8.dp),
                )
                resultBreakDown(stringResource(StringIds.practice_result_correct), correct, totalQuestions, Modifier)
                // Incorrect is totalQuestions minus correct, so questions absent from the list
                // count as incorrect: 10 total with 6 correct shows 4 / 10.
                resultBreakDown(stringResource(StringIds.practice_result_incorrect), totalQuestions - correct, totalQuestions, Modifier)
            }
        }
        // Separates the summary from the per-question list.
        HorizontalDivider(modifier = Modifier.padding(top = 40.dp), thickness = 1.dp)
        // The 32dp spacing also applies between the title and the first row.
        Column(
            modifier = Modifier.padding(vertical = 32.dp),
            verticalArrangement = Arrangement.spacedBy(32.dp),
        ) {
            Text(stringResource(StringIds.result_screen_question_title), color = AppTheme.colors.primaryText, style = AppTheme.typography.titleMedium)
            // One row per listed question, in list order, which may be fewer rows than
            // totalQuestions.
            for (question in questions) {
                // A missing stem, or no option with isCorrect true, shows an empty string; when
                // several options are marked correct, only the first one is shown.
                QuestionResultRow(
                    question.questionStem ?: "",
                    question.answerOptions?.firstOrNull { it.isCorrect == true }?.option ?: "",
                    question.isAnsweredCorrect,
                )
            }
        }
    }
}

/** One count of the results: its [title], a rule, then "questionNumber / totalQuestions". */
@Composable
fun resultBreakDown(title: String, questionNumber: Int, totalQuestions: Int, modifier: Modifier) {
    // Needed because getString is called inside a semantics block, not during composition.
    val context = LocalContext.current
    // The empty merging block makes the whole row one accessibility node, so title and count are
    // read together.
    Row(
        modifier = modifier.padding(bottom = 6.dp).semantics(mergeDescendants = true) {},
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(title, color = AppTheme.colors.primaryText, style = AppTheme.typography.body, textAlign = TextAlign.Start)
        // Weight 1 stretches the divider over the free width, pushing the count to the row's end.
        HorizontalDivider(modifier = Modifier.weight(1f), thickness = 1.dp)
        // Displays "3 / 5" but is announced through the formatted description built from the same
        // two numbers.
        Text(
            text = "$questionNumber / $totalQuestions",
            color = AppTheme.colors.primaryText,
            style = AppTheme.typography.body,
            modifier = Modifier.semantics {
                contentDescription = context.getString(StringIds.practice_question_number_description, questionNumber, totalQuestions)
            },
        )
    }
}

/** A question of the results: whether it was answered correctly, its stem and its correct answer. */
@Composable
fun QuestionResultRow(stem: String, answer: String, isAnsweredCorrect: Boolean) {
    // Top alignment keeps the icon level with the first line of a stem that wraps.
    Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
        // The icon and its spoken label are both chosen by the same flag, so they always agree.
        Image(
            painter = painterResource(if (isAnsweredCorrect) DrawableIds.ic_correct_mcq else DrawableIds.ic_incorrect_mcq),
            contentDescription = stringResource(if (isAnsweredCorrect) StringIds.practice_result_correct else StringIds.practice_result_incorrect),
            modifier = Modifier.size(24.dp),
        )
        // The stem, then its correct answer in the secondary colour.
        Column {
            Text(stem, color = AppTheme.colors.primaryText, style = AppTheme.typography.body)
            Text(answer, color = AppTheme.colors.secondaryText, style = AppTheme.typography.caption)
        }
    }
}
