/*
 * Defines the closed set of screen states for the study tool: stateless objects for feedback,
 * loading and two kinds of error, plus states carrying data for a question and for results, so a
 * when over it can be exhaustive.
 */
package com.belrelor.android.app.assigned_screenv2.study_tool.ui

import com.belrelor.android.app.assigned_screenv2.study_tool.network.QuestionList
import com.belrelor.android.app.assigned_screenv2.study_tool.network.StudyToolQuestions

sealed class StudyToolUiState {

    data object FeedbackState : StudyToolUiState() {
        override fun toString() = "Feedback"
    }
    data object LoadingState : StudyToolUiState() {
        override fun toString() = "Loading"
    }
    data object ErrorState : StudyToolUiState() {
        override fun toString() = "Error"
    }

    data object ErrorNotEnoughContentState : StudyToolUiState() {
        override fun toString() = "ErrorNotEnoughContent"
    }

    /**
     * With an internal constructor, ConsistentCopyVisibility keeps the generated copy internal
     * too, so these states can only be created within this module.
     */
    @ConsistentCopyVisibility
    data class QuestionState internal constructor(val questionData : StudyToolQuestions): StudyToolUiState() {
        override fun toString() = "Question(questionData=$questionData)"

    }
    @ConsistentCopyVisibility
    data class ResultsState internal constructor(val answeredQuestions: List<QuestionList>):
        StudyToolUiState() {
        override fun toString() = "Results(answeredQuestions=$answeredQuestions)"
    }
}
