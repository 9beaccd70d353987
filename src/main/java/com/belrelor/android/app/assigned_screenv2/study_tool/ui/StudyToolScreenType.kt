/*
 * Names the four screen states the study tool UI switches between.
 */
package com.belrelor.android.app.assigned_screenv2.study_tool.ui

enum class StudyToolScreenType {
    Question,
    Results,
    Feedback,
    Error
}
