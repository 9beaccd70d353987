/*
 * Compose UI for a practice session, where StudyToolScreen chooses the body by StudyToolUiState
 * (loading, question, results, feedback, or one of two error kinds) and sends every user action
 * back out through callbacks. Closing is reported through onCloseAttempt with a CloseAttemptPlace
 * naming its source; the system back handler, the feedback top bar and the exit dialog all use it.
 * Feedback is a round trip: submitting the dialog turns on its progress bar, counts the send and
 * calls sendAceFeedback. The caller then passes the result back as showLeaveAlertDialog, and a
 * LaunchedEffect shows a snackbar, exiting on success.
 */
package com.belrelor.android.app.assigned_screenv2.study_tool.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.fullstory.compose.fsUnmask
import com.belrelor.android.app.assigned_screenv2.study_tool.network.Options
import com.belrelor.android.app.assigned_screenv2.study_tool.network.QuestionList
import com.belrelor.android.app.assigned_screenv2.study_tool.network.StudyToolQuestions
import unnamed.AceFeedback
import unnamed.Action
import unnamed.BackArrow
import unnamed.CloseButton
import unnamed.DrawableResources
import unnamed.ErrorContent
import unnamed.ErrorScreenButton
import unnamed.MultiChoiceQuestion
import unnamed.ScaffoldTopBar
import unnamed.StringIds
import unnamed.THAlertDialog
import unnamed.ToggleFeedbackDialog
import unnamed.colors
import unnamed.studyToolResults

/**
 * Generic error body whose only button retries through onPracticeAgain.
 */
@Composable
internal fun ColumnScope.StudyErrorDefaultScreen(onPracticeAgain: () -> Unit) {
    StudyErrorScreen(
        title = stringResource(StringIds.study_tools_error_title),
        message = stringResource(StringIds.study_tools_error_message),
        buttonText = stringResource(StringIds.study_tools_error_button),
        onClick = onPracticeAgain
    )
}

/**
 * Body for a session without enough content; StudyToolScreen wires its OK button to onBackPressed.
 */
@Composable
internal fun ColumnScope.StudyErrorNotEnoughContentScreen(onButtonClick: () -> Unit) {
    StudyErrorScreen(
        title = stringResource(StringIds.study_tools_error_practice_unavailable),
        message = stringResource(StringIds.study_tools_error_practice_unavailable_msg),
        buttonText = stringResource(StringIds.ok),
        onClick = onButtonClick
    )
}

/**
 * Shared error layout with a fixed failure image, the given texts and one button; weight(1f) makes
 * it take the column's remaining height, which is why it needs the ColumnScope receiver.
 */
@Composable
private fun ColumnScope.StudyErrorScreen(
    title: String,
    message: String,
    buttonText: String,
    onClick: () -> Unit
) {
    ErrorContent(
        painterResource(DrawableResources.ic_load_fail_image),
        stringResource(StringIds.error_image),
        title,
        message,
        Modifier.fillMaxSize().weight(1f),
        ErrorScreenButton(onClick) { Text(buttonText) }
    )
}

/**
 * feedbackCount serves both as the current question index and as the count handed to the results
 * list; showLeaveAlertDialog carries the feedback send result, not a dialog flag.
 */
@Suppress("CyclomaticComplexMethod", "LongMethod")
@Composable
internal fun StudyToolScreen(
    screenState: StudyToolUiState,
    showLeaveAlertDialog: Boolean?,
    isDark: Boolean,
    titleSuffix: String,
    onPracticeAgain: () -> Unit,
    onExit: () -> Unit,
    onBackPressed: () -> Unit,
    feedbackCount: Int,
    isExpanded: Boolean,
    onAnsweredQuestion: (QuestionList, Options) -> Unit,
    onContinue: (QuestionList) -> Unit,
    sendAceFeedback: (apiToFeedback: AceFeedback) -> Unit,
    onCloseAttempt: (userSource: CloseAttemptPlace) -> Unit
) {
    // System back is routed by state: results and errors report one CloseAttemptPlace, and
    // question and loading report another, leaving the decision to the caller. On the feedback
    // screen it calls onExit directly with no close attempt.
    BackHandler {
        when (screenState) {
            is StudyToolUiState.ResultsState,
            StudyToolUiState.ErrorState,
            StudyToolUiState.ErrorNotEnoughContentState -> onCloseAttempt(CloseAttemptPlace.BACK_PRESSED_WHEN_RESULT_OR_ERROR)

            is StudyToolUiState.QuestionState,
            StudyToolUiState.LoadingState -> onCloseAttempt(CloseAttemptPlace.BACK_PRESSED_WHEN_QUESTION_ACTIVE)

            is StudyToolUiState.FeedbackState -> onExit()
        }
    }

    // The exit confirmation dialog shows whenever isDark is true, and both of its buttons answer
    // only through onCloseAttempt, so the caller must clear that flag to hide it.
    CloseDialogIfNeeded(
        showDialog = isDark,
        onCloseAttempt = onCloseAttempt,
    )

    val snackbarHostState = remember { SnackbarHostState() }
    val feedbackToast = stringResource(StringIds.ace_feedback_toast)
    val failedToast = stringResource(StringIds.ace_feedback_toast_failed_to_send)
    // The progress bar marks a pending send, feedbackSends keys the effect below, and
    // isFeedbackRight keeps the last result so the snackbar colours match it.
    var shouldShowProgressBar by remember { mutableStateOf(false) }
    var feedbackSends by remember { mutableStateOf(0) }
    var isFeedbackRight by remember { mutableStateOf(false) }

    // Null means no result since the last send, true means it was sent, and false means it failed;
    // copying the value here keeps the snackbar colours in step with the message about to show.
    if (showLeaveAlertDialog != null) {
        isFeedbackRight = showLeaveAlertDialog
        // Reports the feedback send result and leaves the screen on success.
        LaunchedEffect(showLeaveAlertDialog, feedbackSends) {
            // The keys are the result and the send it answers. Each send clears the result to null
            // first, but a result that comes back before the next frame is composed as the same
            // value, so the send's count makes a repeated result show the snackbar again.
            if (!showLeaveAlertDialog) {
                // Hiding the progress bar on failure lets the user submit the dialog again.
                shouldShowProgressBar = false
                snackbarHostState.showSnackbar(message = failedToast)
            } else {
                // showSnackbar suspends until the snackbar is dismissed, so onExit runs only after
                // the success message has been seen; the progress bar stays on meanwhile.
                snackbarHostState.showSnackbar(message = feedbackToast)
                onExit()
            }
        }
    }
    // The question state gets no extra bottom padding, while every other state adds 32dp below its
    // content.
    Scaffold(
        modifier = Modifier.fsUnmask(),
        topBar = {
            StudyToolTopBar(
                screenState = screenState,
                titleSuffix = titleSuffix,
                onCloseAttempt = onCloseAttempt,
                onBackPressed = onBackPressed
            )
        },
        snackbarHost = { StudyToolSnackBarHost(snackbarHostState, isFeedbackRight) }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(innerPadding)
                .padding(bottom = (if (screenState is StudyToolUiState.QuestionState) 0 else 32).dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            when (screenState) {
                is StudyToolUiState.ErrorState -> StudyErrorDefaultScreen(onPracticeAgain)

                is StudyToolUiState.ErrorNotEnoughContentState -> StudyErrorNotEnoughContentScreen(
                    onButtonClick = onBackPressed
                )
                is StudyToolUiState.ResultsState -> ResultsScreen(
                    screenState = screenState,
                    feedbackCount = feedbackCount,
                    onPracticeAgain = onPracticeAgain
                )

                is StudyToolUiState.QuestionState -> this.QuestionScreen(
                    questions = screenState.questionData,
                    questionIndex = feedbackCount,
                    isExpanded = isExpanded,
                    onAnsweredQuestion = onAnsweredQuestion,
                    onContinue = onContinue
                )

                is StudyToolUiState.FeedbackState -> {
                    // The count is bumped before sendAceFeedback runs, so even a result identical
                    // to the previous one arrives under new effect keys.
                    ToggleFeedbackDialog(shouldShowProgressBar) { updatedFeedback ->
                        shouldShowProgressBar = true
                        feedbackSends++
                        sendAceFeedback(updatedFeedback)
                    }
                }

                is StudyToolUiState.LoadingState -> {
                    // Loading reuses the question layout with a default StudyToolQuestions, index
                    // 0 and the no-op callbacks, so nothing can be answered yet.
                    this.QuestionScreen(StudyToolQuestions())
                }
            }
        }
    }
}

@Composable
internal fun StudyToolSnackBarHost(
    snackbarHostState: SnackbarHostState,
    shouldShowProgressBar: Boolean
) {
    // The flag is isFeedbackRight from StudyToolScreen: true picks the inverse surface colours for
    // the success message, and false picks the plain surface pair for the failure message.
    SnackbarHost(hostState = snackbarHostState) { snackbarData ->
        val snackbarContainerColor =
            if (shouldShowProgressBar) MaterialTheme.colors.inverseSurface else MaterialTheme.colors.surface
        val snackbarContentColor =
            if (shouldShowProgressBar) MaterialTheme.colors.inverseOnSurface else MaterialTheme.colors.onSurface
        Snackbar(
            snackbarData,
            containerColor = snackbarContainerColor,
            contentColor = snackbarContentColor
        )
    }
}

@Composable
internal fun StudyToolTopBar(
    screenState: StudyToolUiState,
    titleSuffix: String,
    onCloseAttempt: (CloseAttemptPlace) -> Unit,
    onBackPressed: () -> Unit
) {
    // The feedback state shows only a close button reporting FEEDBACK_NAVIGATION. Other states
    // show the practice session title with titleSuffix appended with no separator, plus a back
    // arrow that calls onBackPressed directly instead of going through onCloseAttempt as system
    // back does.
    if (screenState is StudyToolUiState.FeedbackState) {
        ScaffoldTopBar(
            title = {},
            navigationIcon = {
                CloseButton({ onCloseAttempt(CloseAttemptPlace.FEEDBACK_NAVIGATION) })
            }
        )
    } else {
        ScaffoldTopBar(
            title = {
                Text(
                    text = stringResource(StringIds.practice_session) + titleSuffix
                )
            },
            navigationIcon = {
                BackArrow(onBackPressed)
            }
        )
    }
}

@Composable
internal fun CloseDialogIfNeeded(
    showDialog: Boolean,
    onCloseAttempt: (CloseAttemptPlace) -> Unit
) {
    // Dismissing reports CLOSE_DIALOG_NEGATIVE and confirming reports CLOSE_DIALOG_POSITIVE; the
    // dialog has no body beyond its text.
    if (showDialog) {
        THAlertDialog(
            onDismiss = { onCloseAttempt(CloseAttemptPlace.CLOSE_DIALOG_NEGATIVE) },
            text = stringResource(StringIds.study_tools_exit),
            onConfirm = { onCloseAttempt(CloseAttemptPlace.CLOSE_DIALOG_POSITIVE) },
            title = stringResource(StringIds.study_tools_exit_alert_title),
            cancelText = stringResource(StringIds.cancel),
            content = {}
        )
    }
}

/**
 * Gives MultiChoiceQuestion the column's remaining height; the defaults let the loading state show
 * it without data or handlers.
 */
@Composable
internal fun ColumnScope.QuestionScreen(
    questions: StudyToolQuestions,
    questionIndex: Int = 0,
    isExpanded: Boolean = false,
    onAnsweredQuestion: (QuestionList, Options) -> Unit = { _, _ -> },
    onContinue: (QuestionList) -> Unit = {}
) {
    Column(
        modifier = Modifier.fillMaxSize().weight(1f),
    ) {
        MultiChoiceQuestion(
            questions,
            questionIndex,
            isExpanded,
            onAnsweredQuestion,
            onContinue
        )
    }
}

@Composable
internal fun ColumnScope.ResultsScreen(
    screenState: StudyToolUiState.ResultsState,
    feedbackCount: Int,
    onPracticeAgain: () -> Unit
) {
    // The results list takes the remaining height so the practice-again button sits below it,
    // centred with 16dp side margins.
    Column(
        modifier = Modifier.fillMaxSize().weight(1f),
    ) {
        studyToolResults(
            screenState.answeredQuestions,
            feedbackCount
        )
    }
    Action(
        { onPracticeAgain() },

        Modifier
            .align(Alignment.CenterHorizontally)
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp),
    ) {
        Text(stringResource(StringIds.study_tools_practice_again))
    }
}
