package com.belrelor.android.app.questions.ui.views.sort

/** The inline sorting view's name for the sorting question view. */
typealias SortQuestionViewV2 = SortQuestionViewV3
