/*
 * Renders one study-tool quiz: a progress row, an optional dismissible AI banner and a sliding
 * pager of multiple-choice questions. StudyToolQuestion owns the current index and hands each
 * index to QuestionContent inside AnimatedContent. QuestionContent keeps the picked answer's text
 * and judges it by comparing it with the correct option's text. That result drives option styling,
 * screen-reader announcements and a hint or explanation card. ContinueButton marks the question,
 * calls onContinue, and StudyToolQuestion's wrapper around that callback moves to the next index.
 */
package unnamed

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.fullstory.compose.fsUnmask
import com.belrelor.android.app.assigned_screenv2.study_tool.StudyToolAnswerFeedback
import com.belrelor.android.app.assigned_screenv2.study_tool.network.Options
import com.belrelor.android.app.assigned_screenv2.study_tool.network.QuestionList
import com.belrelor.android.app.assigned_screenv2.study_tool.network.StudyToolQuestions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.job
import kotlinx.coroutines.launch

@Composable
fun StudyToolQuestion(
    questionData: StudyToolQuestions,
    totalQuestions: Int,
    isBannerEnabled: Boolean,
    onAnswered: (QuestionList, Options) -> Unit,
    onContinue: (QuestionList) -> Unit,
) {
    // Kept with remember rather than rememberSaveable, so a dismissed banner is lost when the
    // activity is recreated.
    var isBannerVisible by remember { mutableStateOf(true) }

    // Only ever increases, by one per Continue, and stops at totalQuestions - 1. Nothing in this
    // composable resets it.
    var currentIndex by remember { mutableIntStateOf(0) }
    val questionNumber = currentIndex + 1
    // The maxOf guard avoids dividing by zero. For example, index 2 of 5 gives 3 / 5 = 0.6, and a
    // total of 0 gives 1 / 1, a full bar.
    val animatedProgressIndex = questionNumber.toFloat() / maxOf(totalQuestions, 1)
    val animatedProgress by animateFloatAsState(
        targetValue = animatedProgressIndex,
        animationSpec = tween(500),
    )

    val context = LocalContext.current

    // Merges the bar and counter into one node and replaces their semantics with a single
    // description. When totalQuestions is 0, that description uses 10 as the total while the
    // visible counter shows "..".
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fsUnmask()
            .semantics(mergeDescendants = true) {}
            .clearAndSetSemantics {
                contentDescription = context.getString(
                    R.string.practice_question_number_description,
                    questionNumber,
                    if (totalQuestions == 0) 10 else totalQuestions,
                )
            },
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        LinearProgressIndicator(
            progress = { animatedProgress },
            modifier = Modifier
                .weight(1f)
                .height(8.dp)
                .clip(RoundedCornerShape(4.dp)),
            color = MaterialTheme.colorScheme.primary,
            trackColor = MaterialTheme.colorScheme.surfaceVariant,
            strokeCap = StrokeCap.Round,
        )
        // Shows "3/5", or "1/.." while the total is 0.
        Text(
            text = "$questionNumber/${if (totalQuestions == 0) ".." else totalQuestions}",
            style = MaterialTheme.typography.labelLarge,
        )
    }

    // isBannerAllowed is given the current Configuration. Closing the banner flips the remembered
    // flag, so it stays hidden for the rest of this composition.
    if (isBannerVisible && isBannerAllowed(LocalConfiguration.current)) {
        AiBanner(
            modifier = Modifier
                .fillMaxWidth()
                .fsUnmask()
                .padding(vertical = 20.dp),
            onClick = {
                isBannerVisible = false
            },
            closeContentDescription = stringResource(R.string.close_ai_generated_question_banner),
        )
    }

    // Both transitions use SlideDirection.Left over 400 ms, so the next question enters from the
    // right while the old one leaves to the left.
    AnimatedContent(
        targetState = currentIndex,
        transitionSpec = {
            val animationSpec = tween<IntOffset>(400)
            slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left, animationSpec) togetherWith
                slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Left, animationSpec)
        },
    ) { targetIndex ->
        QuestionContent(
            questionData = questionData,
            totalQuestions = totalQuestions,
            onAnswered = onAnswered,
            onContinue = { q ->
                onContinue(q)

                if (currentIndex < totalQuestions - 1) {
                    // onContinue is forwarded before this check. On the last question the index
                    // stays put, so the same content remains after "see results". For example,
                    // with a total of 5, index 4 fails 4 < 4.
                    currentIndex++
                }
            },
            index = targetIndex,
            isBannerEnabled = isBannerEnabled,
        )
    }
}

/**
 * Draws nothing until an answer exists and the question is clickable. paddingStart is applied as
 * the top padding and paddingEnd as both horizontal paddings.
 */
@Composable
private fun ContinueButton(
    index: Int,
    total: Int,
    enabled: Boolean,
    paddingStart: Dp = 32.dp,
    paddingEnd: Dp = 0.dp,
    answerText: MutableState<String>,
    isAnswered: Boolean,
    questions: List<QuestionList>?,
    onContinue: (QuestionList) -> Unit,
    focusRequester: FocusRequester,
    scope: CoroutineScope,
    announce: Boolean = true,
) {
    // The click lambda captures this local copy. It is re-read from isAnswered on every
    // recomposition.
    var isAnsweredCorrectly = isAnswered
    // With a total of 5, indexes 0–3 show Continue and index 4 shows the results label.
    val buttonText = if (index < total - 1) {
        R.string.continue_text
    } else {
        R.string.study_tools_see_results
    }

    if (enabled && answerText.value.isNotBlank()) {
        val context = LocalContext.current
        val view = LocalView.current
        // Keyed on Unit, so it runs once each time the button enters composition, which happens
        // when an answer is first picked. This effect is not gated by announce.
        LaunchedEffect(Unit) {
            val feedbackMessage = if (isAnsweredCorrectly) {
                context.getString(R.string.correct_answer)
            } else {
                context.getString(R.string.question_popup_submissions_success_incorrect)
            }

            view.announceForAccessibility(feedbackMessage)
        }

        PrimaryButton(
            onClick = {
                val question = questions?.getOrNull(index)

                if (question != null) {
                    // The question is found by index in the list. If the list is null or too
                    // short, the click does nothing. The flag is set before onContinue so the
                    // callback already sees it.
                    if (isAnsweredCorrectly) question.setAnsweredCorrect(true)

                    onContinue(question)

                    // Clearing the answer hides this button and returns QuestionContent to its
                    // unanswered state. On the last question the answer is kept, so the feedback
                    // stays visible.
                    if (index < total - 1) {
                        answerText.value = ""
                        isAnsweredCorrectly = false
                    }
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 48.dp)
                .fsUnmask()
                .padding(start = paddingEnd, top = paddingStart, end = paddingEnd, bottom = 16.dp)
                .focusRequester(focusRequester)
                .semantics(mergeDescendants = true) {}
                .focusable(),
        ) {
            Text(text = stringResource(buttonText))
        }

        // The effect body is empty, so it completes at once. The 50 ms wait and the focus request
        // then run in the caller's remembered scope rather than in this finished effect.
        if (announce) {
            LaunchedEffect(Unit) {
                // Focus is requested from the outer scope once this effect has completed
                coroutineContext.job.invokeOnCompletion {
                    scope.launch {
                        delay(50)
                        focusRequester.requestFocus()
                    }
                }
            }
        }
    }
}

/**
 * onClick reaches the caller only while isSelected is true. QuestionContent passes isClickable
 * here, so options past questionCount ignore taps.
 */
@Composable
fun MultipleChoice(
    onClick: () -> Unit,
    letter: Char,
    text: String?,
    optionUI: StudyToolAnswerFeedback,
    isSelected: Boolean = true,
    enabled: Boolean = false,
) {
    MultipleChoiceOption(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp),
        onClick = {
            if (isSelected) onClick()
        },
        choiceKey = letter.toString(),
        choiceText = text,
        feedback = optionUI,
        isSelected = isSelected,
        isEnabled = enabled,
    )
}

@Composable
fun QuestionContent(
    questionData: StudyToolQuestions,
    totalQuestions: Int,
    onAnswered: (QuestionList, Options) -> Unit,
    onContinue: (QuestionList) -> Unit,
    index: Int,
    isBannerEnabled: Boolean,
) {
    // A missing question falls back to an empty QuestionList(), so the layout still renders with
    // blank text and placeholder options.
    val questions = questionData.args?.questions
    val currentQuestion = questions?.getOrNull(index)
    // A null questionCount counts as 0, which makes every index unclickable.
    val isClickable = index < (questionData.questionCount ?: 0)
    val question = currentQuestion ?: QuestionList()
    // Takes the first option whose isCorrect is exactly true. A null isCorrect counts as not
    // correct.
    val correctAnswer = question.answerOptions?.find { it.isCorrect == true }

    // Correctness is decided by text equality. For example, if the correct text is "Paris" and
    // "Paris" was tapped, isCorrect is true. With no correct option the target is "", which
    // matches only the blank unanswered state, and that state is filtered out elsewhere by the
    // isBlank checks.
    val correctOption = correctAnswer?.optionText ?: ""
    // Remembered per question content inside AnimatedContent, so each index starts unanswered.
    val answerText = remember { mutableStateOf<String>("") }
    val isCorrect = correctOption == answerText.value

    val scope = rememberCoroutineScope()
    val continueFocusRequester = remember { FocusRequester() }
    val isHintExpanded = rememberSaveable { mutableStateOf(false) }

    val isUnanswered = answerText.value.isBlank()
    val hasAnswer = !isUnanswered
    // Before an answer the card offers the hint. After an answer it offers the explanation, so
    // showHint can change when the user answers.
    val hasHint = if (!isUnanswered) {
        !question.explanation.isNullOrBlank()
    } else {
        !question.hint.isNullOrBlank()
    }
    val showHint = isBannerEnabled && hasHint

    // Expands the card when an answer appears and collapses it when ContinueButton clears the
    // answer.
    LaunchedEffect(answerText.value) {
        isHintExpanded.value = answerText.value.isNotBlank()
    }

    val hintFocusRequester = remember { FocusRequester() }
    val context = LocalContext.current
    val view = LocalView.current
    // view.post delays the spoken result until after the current frame has been handled.
    LaunchedEffect(answerText.value) {
        if (answerText.value.isNotBlank()) {
            view.post {
                view.announceForAccessibility(
                    context.getString(
                        if (isCorrect) R.string.correct_answer else R.string.question_popup_submissions_success_incorrect,
                    ),
                )
            }
        }
    }

    // Keyed on the boolean, so it reruns only when the question flips between unanswered and
    // answered.
    LaunchedEffect(hasAnswer) {
        if (hasAnswer) {
            isHintExpanded.value = true
        }
    }

    // Leaves room for the hint or explanation card below the content
    val bottomPadding = if (!isUnanswered && !question.explanation.isNullOrBlank()) 152.dp else 72.dp

    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(start = 16.dp, end = 16.dp, bottom = bottomPadding),
        ) {
            FormattedText(
                question.questionStem,
                Modifier.padding(top = 8.dp, bottom = 28.dp),
            ) { text ->
                Text(text = text)
            }

            // The letter is advanced with Char's ++, giving A, B, C and so on in option order.
            var letter = 'A'
            // After answering, every option's onClick is empty, so the choice can't change. On a
            // correct answer only the correct option is highlighted. On a wrong one, the correct
            // option shows as the answer and the tapped option, matched by text, shows as
            // incorrect.
            if (!answerText.value.isBlank()) {
                if (isCorrect) {
                    question.answerOptions?.forEach { option ->
                        MultipleChoice(
                            onClick = {},
                            letter = letter,
                            text = option.optionText,
                            optionUI = if (option.isCorrect == true) StudyToolAnswerFeedback.CORRECT else StudyToolAnswerFeedback.UNANSWERED,
                            isSelected = isClickable,
                            enabled = !answerText.value.isBlank(),
                        )
                        letter++
                    }
                } else {
                    question.answerOptions?.forEach { option ->
                        val optionUI = when {
                            option.isCorrect == true -> StudyToolAnswerFeedback.SHOW_CORRECT_ANSWER
                            answerText.value == option.optionText -> StudyToolAnswerFeedback.INCORRECT
                            else -> StudyToolAnswerFeedback.UNANSWERED
                        }
                        MultipleChoice(
                            onClick = {},
                            letter = letter,
                            text = option.optionText,
                            optionUI = optionUI,
                            isSelected = isClickable,
                            enabled = !answerText.value.isBlank(),
                        )
                        letter++
                    }
                }
            } else {
                // Before answering, each tap reports the option through onAnswered and then stores
                // its text. An option with null text stores "", so the question stays unanswered
                // after that tap.
                var size = question.answerOptions?.size ?: 0
                question.answerOptions?.forEach { option ->
                    MultipleChoice(
                        onClick = {
                            onAnswered(question, option)
                            answerText.value = option.optionText ?: ""
                        },
                        letter = letter,
                        text = option.optionText,
                        optionUI = StudyToolAnswerFeedback.UNANSWERED,
                        isSelected = isClickable,
                        enabled = !answerText.value.isBlank(),
                    )
                    letter++
                }
                // Empty placeholders fill the list up to four options
                while (size < 4) {
                    MultipleChoice(
                        onClick = {},
                        letter = letter,
                        text = "",
                        optionUI = StudyToolAnswerFeedback.UNANSWERED,
                        isSelected = isClickable,
                        enabled = !answerText.value.isBlank(),
                    )
                    size++
                    letter++
                }
            }

            // After an answer, showHint reduces to isBannerEnabled with a non-blank explanation,
            // which is exactly the negation of this condition. Only one of the two ContinueButton
            // calls then draws a button. Before an answer, both draw nothing.
            if (!(isBannerEnabled && !question.explanation.isNullOrBlank())) {
                ContinueButton(
                    index = index,
                    total = totalQuestions,
                    enabled = isClickable,
                    answerText = answerText,
                    isAnswered = isCorrect,
                    questions = questions,
                    onContinue = onContinue,
                    focusRequester = continueFocusRequester,
                    scope = scope,
                )
            }
        }

        if (showHint) {
            // The title, text, colours and icon switch from the hint to the explanation once an
            // answer exists.
            val hintData = if (!isUnanswered) {
                HintAndExplanationData(
                    stringResource(R.string.explanation_title),
                    question.explanation ?: "",
                    MaterialTheme.extendedColors.explanationBackground,
                    MaterialTheme.extendedColors.explanationAccent,
                    R.drawable.ic_explanation_bulb,
                )
            } else {
                HintAndExplanationData(
                    stringResource(R.string.hint_title),
                    question.hint ?: "",
                    MaterialTheme.extendedColors.hintBackground,
                    MaterialTheme.extendedColors.hintAccent,
                    R.drawable.ic_hint_target,
                )
            }

            // Overlays the bottom of the Box above the scrolling column, which is why that column
            // reserves bottomPadding.
            Column(modifier = Modifier.align(Alignment.BottomCenter)) {
                HintAndExplanationSection(
                    data = hintData,
                    button = {
                        ContinueButton(
                            index = index,
                            total = totalQuestions,
                            enabled = isClickable,
                            paddingStart = 16.dp,
                            paddingEnd = 16.dp,
                            answerText = answerText,
                            isAnswered = isCorrect,
                            questions = questions,
                            onContinue = onContinue,
                            focusRequester = continueFocusRequester,
                            scope = scope,
                            announce = false,
                        )
                    },
                    isExpanded = isHintExpanded,
                    focusRequester = hintFocusRequester,
                )
            }
        }

        // Runs after each change of the answer. When the card is shown, focus moves to it after
        // waitBeforeFocus. Otherwise the inline ContinueButton requests focus itself through its
        // announce branch.
        LaunchedEffect(answerText.value) {
            if (answerText.value.isBlank()) return@LaunchedEffect
            waitBeforeFocus()
            if (showHint) {
                hintFocusRequester.requestFocus()
            }
        }
    }
}

// The study tool's option and question under the names this file reads and sets them by.
private val Options.optionText: String? get() = option

/**
 * Called in this file only with true, and only from ContinueButton before onContinue runs.
 */
private fun QuestionList.setAnsweredCorrect(answeredCorrect: Boolean) {
    isAnsweredCorrect = answeredCorrect
}
