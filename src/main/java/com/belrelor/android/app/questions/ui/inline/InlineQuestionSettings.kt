package com.belrelor.android.app.questions.ui.inline

import com.belrelor.android.app.questions.models.multiple_choice.MultipleChoiceQuestion
import com.belrelor.android.app.questions.models.numeric.NumericQuestion

/**
 * The answer settings the inline views read off a question (`question.settings()`), taken from the
 * question's answer details.
 */
class InlineQuestionSettings(private val multipleAnswers: Boolean, private val scientificNotation: Boolean) {
    fun allowsMultipleAnswers() = multipleAnswers
    fun usesScientificNotation() = scientificNotation
}

fun MultipleChoiceQuestion.settings() = InlineQuestionSettings(answerDetails.isAcceptsMultipleAnswers, false)

/** A numeric answer given to significant figures is asked for in scientific notation. */
fun NumericQuestion.settings() = InlineQuestionSettings(false, answerDetails.isUseSignificantFigures)
