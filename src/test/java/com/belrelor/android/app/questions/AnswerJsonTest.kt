/*
 * Checks the JSON rules of the question models through one Gson instance with the app's own
 * adapters registered. The deserializers build answer details, whose correctAnswers sets are what
 * the tests compare. The serializers give the body sent for each answer type. No screen or server
 * is involved: each test parses or builds values and compares them with equals, and the numeric
 * test shows that equality is by value.
 */
package com.belrelor.android.app.questions

import com.belrelor.android.app.questions.deserializers.fill_in_the_blanks.FillInTheBlanksAnswerDetailsDeserializer
import com.belrelor.android.app.questions.deserializers.fill_in_the_blanks.FillInTheBlanksBlankDeserializer
import com.belrelor.android.app.questions.deserializers.matching.MatchingAnswerDetailsDeserializer
import com.belrelor.android.app.questions.deserializers.multiple_choice.MultipleChoiceAnswerDetailsDeserializer
import com.belrelor.android.app.questions.models.fill_in_the_blanks.FillInTheBlanksAnswer
import com.belrelor.android.app.questions.models.fill_in_the_blanks.FillInTheBlanksAnswerDetails
import com.belrelor.android.app.questions.models.fill_in_the_blanks.NumericFill
import com.belrelor.android.app.questions.models.fill_in_the_blanks.WordFill
import com.belrelor.android.app.questions.models.matching.MatchingAnswer
import com.belrelor.android.app.questions.models.matching.MatchingAnswerDetails
import com.belrelor.android.app.questions.models.multiple_choice.MultipleChoiceAnswer
import com.belrelor.android.app.questions.models.multiple_choice.MultipleChoiceAnswerDetails
import com.belrelor.android.app.questions.models.numeric.NumericAnswer
import com.belrelor.android.app.questions.serializers.fill_in_the_blanks.FillInTheBlanksAnswerSerializer
import com.belrelor.android.app.questions.serializers.matching.MatchingAnswerSerializer
import com.belrelor.android.app.questions.serializers.numeric.NumericAnswerSerializer
import com.belrelor.android.app.questions.models.fill_in_the_blanks.NumericBlank
import com.belrelor.android.app.questions.models.fill_in_the_blanks.WordBlank
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The rules that grading rests on: the correct answers that a question's details yield, when two
 * answers count as the same, and the form each answer is sent in.
 */
@RunWith(RobolectricTestRunner::class)
class AnswerJsonTest {
    /**
     * Details types get deserializers and answer types get serializers. The fill-in-the-blanks
     * details deserializer is given a blank deserializer to read each blank.
     */
    private val gson = GsonBuilder()
        .registerTypeAdapter(MultipleChoiceAnswerDetails::class.java, MultipleChoiceAnswerDetailsDeserializer())
        .registerTypeAdapter(MatchingAnswerDetails::class.java, MatchingAnswerDetailsDeserializer())
        .registerTypeAdapter(FillInTheBlanksAnswerDetails::class.java, FillInTheBlanksAnswerDetailsDeserializer(FillInTheBlanksBlankDeserializer()))
        .registerTypeAdapter(NumericAnswer::class.java, NumericAnswerSerializer())
        .registerTypeAdapter(MatchingAnswer::class.java, MatchingAnswerSerializer())
        .registerTypeAdapter(FillInTheBlanksAnswer::class.java, FillInTheBlanksAnswerSerializer())
        .create()

    @Test
    fun multipleChoiceCorrectAnswersFollowTheMultipleAnswersFlag() {
        val several = gson.fromJson(
            """{"accepts_multiple_answers":true,"choices":["a","b","c"],"correct":["a","c"]}""",
            MultipleChoiceAnswerDetails::class.java
        )
        // With the flag on, all correct choices together form a single answer: {a, c}.
        assertEquals(setOf(MultipleChoiceAnswer(setOf("a", "c"))), several.correctAnswers)

        val one = gson.fromJson(
            """{"accepts_multiple_answers":false,"choices":["a","b","c"],"correct":["a","c"]}""",
            MultipleChoiceAnswerDetails::class.java
        )
        // With the flag off, each correct choice alone is a right answer, so a and c give two
        // answers.
        assertEquals(setOf(MultipleChoiceAnswer(setOf("a")), MultipleChoiceAnswer(setOf("c"))), one.correctAnswers)
    }

    @Test(expected = JsonParseException::class)
    fun multipleChoiceWithoutChoicesIsRejected() {
        // A choice list that holds only null makes parsing throw JsonParseException, which the
        // annotation expects.
        gson.fromJson("""{"accepts_multiple_answers":false,"choices":[null]}""", MultipleChoiceAnswerDetails::class.java)
    }

    @Test
    fun matchingFillsPremisesBeyondTheCorrectListWithTheUnusedChoices() {
        // Three premises but one correct entry. p1 pairs with y, and p2 and p3 take the unused
        // choices x and z in their listed order.
        val details = gson.fromJson(
            """{"premises":["p1","p2","p3"],"raw_premises":["p1","p2","p3"],"choices":["x","y","z"],"correct":["y"]}""",
            MatchingAnswerDetails::class.java
        )
        val expected = MatchingAnswer(listOf("p1", "p2", "p3"), listOf("y", "x", "z"))
        assertEquals(setOf(expected), details.correctAnswers)
        // A matching answer is sent as its choices alone, in premise order.
        assertEquals("""["y","x","z"]""", gson.toJson(expected))
    }

    @Test
    fun numericAnswersMatchByValueAndAreSentAsText() {
        // 2.5 and 2.50 are equal as numbers, so the answers are equal; 2.6 is not.
        assertEquals(NumericAnswer("2.5"), NumericAnswer("2.50"))
        assertNotEquals(NumericAnswer("2.5"), NumericAnswer("2.6"))
        // Text that is not a number still equals itself.
        assertEquals(NumericAnswer("abc"), NumericAnswer("abc"))
        // Sent as a one-element array holding the text as given, with its trailing zero kept.
        assertEquals("""["2.50"]""", gson.toJson(NumericAnswer("2.50")))
    }

    @Test
    fun fillInTheBlanksSendsEachBlanksFirstValueByItsId() {
        val answer = FillInTheBlanksAnswer(
            linkedMapOf(WordBlank("w1", false) to WordFill("cat"), NumericBlank("n1", 0.0) to NumericFill(3.0))
        )
        // The keys are blank ids. The word fill is sent as cat and the numeric fill 3.0 as the
        // string 3.0.
        assertEquals("""{"w1":"cat","n1":"3.0"}""", gson.toJson(answer))
    }

    @Test
    fun fillInTheBlanksSkipsANumericBlanksNonNumericFills() {
        // The correct list for n1 holds a boolean, a string and a number. Only 4 is numeric, so
        // exactly one answer results.
        val details = gson.fromJson(
            """{"blanks":[{"id":"n1","type":"numeric","options":{"tolerance":0}}],"correct":{"n1":[true,"x",4]}}""",
            FillInTheBlanksAnswerDetails::class.java
        )
        assertEquals(setOf(FillInTheBlanksAnswer(mapOf(NumericBlank("n1", 0.0) to NumericFill(4.0)))), details.correctAnswers)
    }
}
