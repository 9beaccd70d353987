package com.belrelor.android.app.questions.ui.views.common.answer_section.fill_in_the_blanks

import android.view.View
import android.view.ViewGroup
import com.belrelor.android.app.questions.models.AnswerOptions
import com.belrelor.android.app.questions.models.QuestionDetails
import com.belrelor.android.app.questions.models.fill_in_the_blanks.FillInTheBlanksAnswerDetails
import com.belrelor.android.app.questions.models.fill_in_the_blanks.FillInTheBlanksQuestion
import com.belrelor.android.app.questions.models.fill_in_the_blanks.NumericBlank
import com.belrelor.android.app.questions.models.fill_in_the_blanks.NumericFill
import com.belrelor.android.app.questions.models.fill_in_the_blanks.WordBlank
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Filling the blanks: the app's own answer section, filled by the app component, puts one cell
 * where the question text names a blank, and gives an answer only once every blank holds a valid
 * fill (a numeric blank takes numbers only).
 */
@RunWith(RobolectricTestRunner::class)
class FillInTheBlanksAnswerSectionViewV2Test {

    private val word = WordBlank("w1", false)
    private val number = NumericBlank("n1", 0.0)

    private fun cells(view: View): List<FillInTheBlanksCellV2> = when (view) {
        is FillInTheBlanksCellV2 -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { cells(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun anAnswerNeedsEveryBlankFilledAndNumbersInNumericBlanks() {
        val question = FillInTheBlanksQuestion.FillInTheBlanksQuestionBuilder()
            .setQuestionDetails(QuestionDetails("q1", "Cats", "A cat [[w1]] has [[n1]] legs"))
            .setAnswerOptions(AnswerOptions.Builder().build())
            .setAnswerDetails(
                FillInTheBlanksAnswerDetails.FillInTheBlanksAnswerDetailsBuilder()
                    .setBlanks(linkedSetOf(word, number))
                    .setCorrectAnswers(emptySet())
                    .build()
            )
            .build()
        val section = FillInTheBlanksAnswerSectionViewV2(RuntimeEnvironment.getApplication())
        section.bindQuestion(question, false, 2, null)
        val cells = cells(section)
        assertEquals(listOf(word, number), cells.map { it.blank })

        cells[0].inputEditText.setText("purrs")
        assertNull(section.answer)
        cells[1].inputEditText.setText("four")
        assertNull(section.answer)

        cells[1].inputEditText.setText("4")
        val answer = section.answer
        assertEquals(NumericFill(4.0), answer.filledBlanks[number])
        assertNotNull(answer.filledBlanks[word])
    }
}
