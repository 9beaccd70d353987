/*
 * Names where an attempt to close the study tool happened: two back-press cases, feedback
 * navigation, and each close-dialog button.
 */
package com.belrelor.android.app.assigned_screenv2.study_tool.ui

enum class CloseAttemptPlace {
    BACK_PRESSED_WHEN_RESULT_OR_ERROR,
    BACK_PRESSED_WHEN_QUESTION_ACTIVE,
    FEEDBACK_NAVIGATION,
    CLOSE_DIALOG_POSITIVE,
    CLOSE_DIALOG_NEGATIVE
}
