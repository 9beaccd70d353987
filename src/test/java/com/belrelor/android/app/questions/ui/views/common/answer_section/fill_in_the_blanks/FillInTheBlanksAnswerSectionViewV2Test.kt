package com.belrelor.android.app.questions.ui.views.common.answer_section.fill_in_the_blanks

import android.view.ContextThemeWrapper
import com.belrelor.android.app.R
import com.belrelor.android.app.questions.models.AnswerOptions
import com.belrelor.android.app.questions.models.QuestionDetails
import com.belrelor.android.app.questions.models.fill_in_the_blanks.FillInTheBlanksAnswerDetails
import com.belrelor.android.app.questions.models.fill_in_the_blanks.FillInTheBlanksQuestion
import com.belrelor.android.app.questions.models.fill_in_the_blanks.NumericBlank
import com.belrelor.android.app.questions.models.fill_in_the_blanks.WordBlank
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.AppViewIds

/**
 * Answering a fill-in-the-blanks question: the app's answer section puts one cell in each [[blank]]
 * of the text, and only when every blank holds a valid fill (a word, or a number for a numeric
 * blank) is there an answer to submit.
 */
@RunWith(RobolectricTestRunner::class)
class FillInTheBlanksAnswerSectionViewV2Test {
    private val city = WordBlank("city", false)
    private val sum = NumericBlank("sum", 0.0)

    /** The section as the question screen shows it: in the app's theme. */
    private val section = FillInTheBlanksAnswerSectionViewV2(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)).apply {
        val question = FillInTheBlanksQuestion.FillInTheBlanksQuestionBuilder()
            .setQuestionDetails(QuestionDetails("q2", "Blanks", "The capital of France is [[city]] and 2 + 2 is [[sum]]"))
            .setAnswerOptions(AnswerOptions.Builder().build())
            .setAnswerDetails(FillInTheBlanksAnswerDetails.FillInTheBlanksAnswerDetailsBuilder().setBlanks(linkedSetOf(city, sum)).build())
            .build()
        bindQuestion(question, false, 2, null)
    }

    private fun fill(cityText: String, sumText: String): Map<String, Set<Any?>>? {
        section.findViewById<FillInTheBlanksCellV2>(AppViewIds.fitb_blank_1).inputEditText.setText(cityText)
        section.findViewById<FillInTheBlanksCellV2>(AppViewIds.fitb_blank_2).inputEditText.setText(sumText)
        return section.answer?.filledBlanks?.entries?.associate { it.key.id to it.value.fills.toSet() }
    }

    @Test
    fun anEmptyOrNonNumericBlankLeavesNoAnswerAndValidFillsMakeOne() {
        assertNull(fill("Paris", ""))
        assertNull(fill("Paris", "four"))
        assertNull(fill("", "4"))
        val answer = fill("Paris", " 4 ")!!
        assertEquals(setOf(4.0), answer["sum"])
        assertTrue(answer["city"].toString(), answer["city"]!!.single().toString().contains("Paris"))
    }
}
