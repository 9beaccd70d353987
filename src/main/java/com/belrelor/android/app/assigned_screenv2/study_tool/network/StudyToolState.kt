/*
 * Lists what a StudyToolDataFlowManager's state flow emits: loading, a loaded question set, or one
 * of two error kinds with an optional cause. LoadingState is a single object with fixed equals and
 * hashCode, so StateFlow, which skips values equal to its current one, never emits it twice in a
 * row.
 */
package com.belrelor.android.app.assigned_screenv2.study_tool.network

sealed class StudyToolState {

    data class SuccessState(val questions: StudyToolQuestions) : StudyToolState() {
        override fun toString(): String = "Success(questions=$questions)"
    }

    data class ErrorState(val cause: Throwable? = null) : StudyToolState() {
        override fun toString(): String = "Error(cause=$cause)"
    }

    data class ErrorNotEnoughContentState(val cause: Throwable? = null) : StudyToolState() {
        override fun toString(): String = "ErrorNotEnoughContent(cause=$cause)"
    }

    object LoadingState : StudyToolState() {
        override fun equals(other: Any?): Boolean = other is LoadingState

        override fun hashCode(): Int = -599613344

        override fun toString(): String = "Loading"
    }

}
