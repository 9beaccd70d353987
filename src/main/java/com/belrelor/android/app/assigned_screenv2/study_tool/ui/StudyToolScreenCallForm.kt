package com.belrelor.android.app.assigned_screenv2.study_tool.ui

import androidx.compose.runtime.Composable
import com.belrelor.android.app.assigned_screenv2.study_tool.network.Options
import com.belrelor.android.app.assigned_screenv2.study_tool.network.QuestionList
import unnamed.FeedbackInput

/**
 * The study tool screen in the call form StudyToolActivity uses; the arguments come in the screen's
 * own order (the feedback send result shows as a snackbar, loading shows the leave dialog).
 */
@Composable
@JvmName("StudyToolScreenOfActivity")
internal fun StudyToolScreen(
    state: StudyToolUiState,
    practiceTabBadge: Boolean?,
    isLoading: Boolean,
    httpVersionSuffix: String,
    retryOnError: () -> Unit,
    confirmStop: () -> Unit,
    batteryOptimizationsDenied: () -> Unit,
    questionCount: Int,
    hintEligible: Boolean,
    addPracticeQuestions: (QuestionList, Options) -> Unit,
    addQuestion: (QuestionList) -> Unit,
    requestFeedback: (FeedbackInput?) -> Unit,
    onCloseAttempt: (CloseAttemptPlace) -> Unit,
) = StudyToolScreen(
    screenState = state,
    showLeaveAlertDialog = practiceTabBadge,
    isDark = isLoading,
    titleSuffix = httpVersionSuffix,
    onPracticeAgain = retryOnError,
    onExit = confirmStop,
    onBackPressed = batteryOptimizationsDenied,
    feedbackCount = questionCount,
    isExpanded = hintEligible,
    onAnsweredQuestion = addPracticeQuestions,
    onContinue = addQuestion,
    sendAceFeedback = requestFeedback,
    onCloseAttempt = onCloseAttempt,
)
