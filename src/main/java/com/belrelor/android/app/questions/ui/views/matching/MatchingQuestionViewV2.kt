package com.belrelor.android.app.questions.ui.views.matching

/** The inline matching view's name for the matching question view. */
typealias MatchingQuestionViewV2 = MatchingQuestionViewV3
