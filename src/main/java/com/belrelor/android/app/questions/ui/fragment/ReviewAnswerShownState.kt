package com.belrelor.android.app.questions.ui.fragment

enum class ReviewAnswerShownState {
    NONE, // the answer region is not currently being shown
    CORRECT, // the answer region is showing the correct answer for each sub-question
    SUBMITTED // the answer region is showing the user's submitted answer
}
