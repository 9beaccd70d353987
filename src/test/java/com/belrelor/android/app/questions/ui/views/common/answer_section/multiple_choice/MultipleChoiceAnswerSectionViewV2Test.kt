/*
 * Binds a three-choice multiple-choice question into the answer section, built from the
 * application cast to THApplication, then checks the answer the section reports. Each test finds
 * the option views by walking the section's view tree. It then clicks them or sets the answer
 * directly, and compares the section's answer with a MultipleChoiceAnswer of choice texts. A
 * single-answer question must hold one pick. A multiple-answer question toggles each pick on and
 * off.
 */
package com.belrelor.android.app.questions.ui.views.common.answer_section.multiple_choice

import android.view.View
import android.view.ViewGroup
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.questions.models.AnswerOptions
import com.belrelor.android.app.questions.models.QuestionDetails
import com.belrelor.android.app.questions.models.multiple_choice.MultipleChoiceAnswer
import com.belrelor.android.app.questions.models.multiple_choice.MultipleChoiceAnswerDetails
import com.belrelor.android.app.questions.models.multiple_choice.MultipleChoiceQuestion
import com.belrelor.android.app.questions.ui.views.multiple_choice.MultipleChoiceOptionViewV2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Answering a multiple-choice question: the app's own answer section, filled by the app component,
 * shows one option per choice and turns the picked options into the answer.
 */
@RunWith(RobolectricTestRunner::class)
class MultipleChoiceAnswerSectionViewV2Test {

    /**
     * Choices use linkedSetOf, so their order is fixed: options[0], [1] and [2] are "2", "*4*" and
     * "5".
     */
    private fun question(acceptsMultipleAnswers: Boolean) = MultipleChoiceQuestion.MultipleChoiceQuestionBuilder()
        .setQuestionDetails(QuestionDetails("q1", "Primes", "Which are **prime**?"))
        .setAnswerOptions(AnswerOptions.Builder().build())
        .setAnswerDetails(
            MultipleChoiceAnswerDetails.Builder()
                .setAcceptsMultipleAnswers(acceptsMultipleAnswers)
                .setChoices(linkedSetOf("2", "*4*", "5"))
                .setCorrectAnswers(setOf(MultipleChoiceAnswer(setOf("2", "5"))))
                .build()
        )
        .build()

    private fun section(acceptsMultipleAnswers: Boolean): Pair<MultipleChoiceAnswerSectionViewV2, List<MultipleChoiceOptionViewV2>> {
        val application = RuntimeEnvironment.getApplication() as THApplication
        val section = MultipleChoiceAnswerSectionViewV2(application)
        // bindQuestion creates the option views, so it must run before options() searches for
        // them.
        section.bindQuestion(question(acceptsMultipleAnswers), false, 2, null)
        return section to options(section)
    }

    /**
     * The search is depth-first and keeps child order, so the list follows the layout order of
     * every nested option view.
     */
    private fun options(view: View): List<MultipleChoiceOptionViewV2> = when (view) {
        is MultipleChoiceOptionViewV2 -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { options(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aSingleAnswerQuestionKeepsOnlyTheLastPick() {
        val (section, options) = section(acceptsMultipleAnswers = false)
        // The value keeps the choice text as given, asterisks included, so "*4*" is not rendered
        // away.
        assertEquals(listOf("2", "*4*", "5"), options.map { it.value })
        // No option has been clicked yet, so there is no answer.
        assertNull(section.answer)

        options[0].performClick()
        // On a single-answer question, this pick replaces the earlier pick of "2".
        options[2].performClick()
        assertEquals(MultipleChoiceAnswer(setOf("5")), section.answer)
    }

    @Test
    fun aMultipleAnswerQuestionCollectsEveryPickAndAPickTwiceUnpicks() {
        val (section, options) = section(acceptsMultipleAnswers = true)
        options[0].performClick()
        options[1].performClick()
        options[2].performClick()
        // A second click on "*4*" removes it, which leaves {"2", "5"}.
        options[1].performClick()
        assertEquals(MultipleChoiceAnswer(setOf("2", "5")), section.answer)
    }

    @Test
    fun aSecondAnswerSetOnASingleAnswerQuestionReplacesTheFirst() {
        val (section, options) = section(acceptsMultipleAnswers = false)
        section.answer = MultipleChoiceAnswer(setOf("2"))
        section.answer = MultipleChoiceAnswer(setOf("5"))
        // Only the third option stays targeted after the replacement, so the view state matches
        // the answer.
        assertEquals(listOf(false, false, true), options.map { it.isTargeted })
        assertEquals(MultipleChoiceAnswer(setOf("5")), section.answer)
    }
}
