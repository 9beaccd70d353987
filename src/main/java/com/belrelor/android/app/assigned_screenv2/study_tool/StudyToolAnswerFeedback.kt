/*
 * Maps each state of an answer option in a study-tool question to a string resource, an icon
 * resource and the theme colours used to draw it. Every colour is a composable getter that reads
 * the current AppTheme, so it can only be read from inside a composition. CORRECT and INCORRECT
 * use the extended correct and incorrect palette. SHOW_CORRECT_ANSWER and UNANSWERED use the
 * neutral colours.
 */
package com.belrelor.android.app.assigned_screenv2.study_tool

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import unnamed.AppTheme
import unnamed.extendedColorScheme

enum class StudyToolAnswerFeedback(
    val text: Int,
    val drawable: Int,
) {
    /**
     * CORRECT and INCORRECT share the your_answer label and differ only in their icon.
     * SHOW_CORRECT_ANSWER labels the option as the correct answer instead.
     */
    CORRECT(unnamed.StringIds.your_answer, unnamed.DrawableResources.ic_correct_mcq),
    INCORRECT(unnamed.StringIds.your_answer, unnamed.DrawableResources.ic_incorrect_mcq),
    SHOW_CORRECT_ANSWER(unnamed.StringIds.correct_answer, unnamed.DrawableResources.ic_correct_test),
    /**
     * UNANSWERED stores -1 in both fields, so it has no label or icon. Any caller that uses text
     * or drawable as a resource id has to treat -1 as absent.
     */
    UNANSWERED(-1, -1),
    ;

    val valueBackgroundColor: Color
        @JvmName("getValueBackgroundColor")
        @Composable
        get() = when (this) {
            CORRECT -> AppTheme.extendedColorScheme.correctAccent()
            INCORRECT -> AppTheme.extendedColorScheme.incorrectAccent()
            SHOW_CORRECT_ANSWER -> AppTheme.colors.neutralContainer()
            UNANSWERED -> AppTheme.colors.neutralContainer()
        }

    val borderColor: Color
        @JvmName("getBorderColor")
        @Composable
        get() = when (this) {
            CORRECT -> AppTheme.extendedColorScheme.correctAccent()
            INCORRECT -> AppTheme.extendedColorScheme.incorrectAccent()
            SHOW_CORRECT_ANSWER -> AppTheme.colors.neutralBorder()
            UNANSWERED -> AppTheme.colors.neutralBorder()
        }

    val containerColor: Color
        @JvmName("getContainerColor")
        @Composable
        get() = when (this) {
            CORRECT -> AppTheme.extendedColorScheme.correctContainer()
            INCORRECT -> AppTheme.extendedColorScheme.incorrectContainer()
            SHOW_CORRECT_ANSWER -> AppTheme.colors.neutralContainer()
            UNANSWERED -> AppTheme.colors.neutralContainer()
        }

    val answerOptionText: Color
        @JvmName("getAnswerOptionText")
        @Composable
        get() = when (this) {
            CORRECT -> AppTheme.extendedColorScheme.correctText()
            INCORRECT -> AppTheme.extendedColorScheme.incorrectText()
            SHOW_CORRECT_ANSWER -> AppTheme.colors.neutralText()
            UNANSWERED -> AppTheme.colors.neutralText()
        }

    val labelText: Color
        @JvmName("getLabelText")
        @Composable
        get() = when (this) {
            // All four branches return the same label colour, so the answer state never changes
            // it.
            CORRECT -> AppTheme.colors.label()
            INCORRECT -> AppTheme.colors.label()
            SHOW_CORRECT_ANSWER -> AppTheme.colors.label()
            UNANSWERED -> AppTheme.colors.label()
        }
}
