/*
 * Checks how the api models pass through Gson. One test reads the question server's answers
 * through QuestionResponseGsonAdapter built on a FeedbackParser. The other writes request bodies
 * and UpdateUserPayload through the class's gson. Each assertion pins a key name or a parse
 * outcome.
 */
package com.belrelor.android.app.api.model.json

import com.belrelor.android.app.account.updating.network.serializers.UpdateUserPayloadSerializer
import com.belrelor.android.app.api.model.json.body.CourseResourceUriBody
import com.belrelor.android.app.api.model.json.body.SubmitVoteBody
import com.belrelor.android.app.api.model.json.question.QuestionResponse
import com.belrelor.android.app.api.model.json.question.QuestionResponseGsonAdapter
import com.belrelor.android.app.questions.CorrectnessType
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.FeedbackParser
import unnamed.UpdateUserPayload

/**
 * The api/ models as the app reads and sends them: a Gson with the app's adapters registered by
 * class, as the app's Gson module does it.
 */
@RunWith(RobolectricTestRunner::class)
class ApiJsonTest {
    /**
     * Only UpdateUserPayload gets a custom serializer here; every other body falls back to Gson's
     * own handling of its class.
     */
    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(UpdateUserPayload::class.java, UpdateUserPayloadSerializer())
        .create()

    /** The question server's answer to a sent answer, read through the adapter that the course's question client registers. */
    @Test
    fun answerResponsesAreReadByTheirQuestionTypeAndMalformedOnesAreRefused() {
        // A separate Gson is built here because only this test reads QuestionResponse, and it
        // needs the adapter registered for that class.
        val reader = GsonBuilder().registerTypeAdapter(QuestionResponse::class.java, QuestionResponseGsonAdapter(FeedbackParser())).create()
        // A "wa" answer's list ["Paris"] comes back as wordQuestionAnswer "Paris", and its
        // feedback's "correct": true comes back as CORRECT.
        val word = reader.fromJson(
            """{"created_at": "2026-01-05T10:00:00Z", "question_type": "wa", "answer": ["Paris"], "attempts": 2,
               "feedback": {"correct": true, "correct_answer": ["Paris"]}}""",
            QuestionResponse::class.java,
        )
        assertEquals("Paris", word.wordQuestionAnswer)
        assertEquals(2, word.attempts)
        assertEquals(CorrectnessType.CORRECT, word.feedback!!.correctnessType)

        // A "fitbq" answer is an object, which is read as the map b1 to 4. A missing feedback key
        // gives null rather than an error.
        val blanks = reader.fromJson("""{"question_type": "fitbq", "answer": {"b1": "4"}, "attempts": 1}""", QuestionResponse::class.java)
        assertEquals(mapOf("b1" to "4"), blanks.fillInTheBlankQuestionAnswer)
        assertNull(blanks.feedback)

        // Each of these must throw exactly a JsonParseException: two of them carry the question
        // types "essay" and "na", one has feedback with only partially_correct, and the last is
        // cut-off JSON. Any other exception, or none at all, fails the check with that JSON as the
        // message.
        listOf(
            """{"question_type": "essay", "answer": ["x"], "attempts": 1}""",
            """{"question_type": "na", "answer": [], "attempts": 1}""",
            """{"question_type": "wa", "answer": ["Paris"], "attempts": 1, "feedback": {"partially_correct": true}}""",
            """{"question_type": "wa", "answer": ["Par""",
        ).forEach { malformed ->
            assertTrue(malformed, runCatching { reader.fromJson(malformed, QuestionResponse::class.java) }.exceptionOrNull() is JsonParseException)
        }
    }

    @Test
    fun bodiesAreSentUnderTheServerKeysAndPartialUpdatesOnlyCarryTheirFields() {
        // The id "42" is sent as the resource path /api/v2/courses/42/ under the key course, and
        // "r7" is sent as a one-element list under voted.
        assertEquals("""{"course":"/api/v2/courses/42/"}""", gson.toJson(CourseResourceUriBody("42")))
        assertEquals("""{"voted":["r7"]}""", gson.toJson(SubmitVoteBody("r7")))

        // The JSON is parsed back into an object so that the checks look at its keys rather than
        // at their order in the string.
        val update = JsonParser.parseString(
            gson.toJson(UpdateUserPayload(email = "ada@example.test", refreshToken = "rt-1", resourceUri = "/api/v2/orgs/3/"))
        ).asJsonObject
        // refreshToken goes out as current_refresh_token and resourceUri goes out as org. Fields
        // that were not set are left out entirely rather than sent as null.
        assertEquals(setOf("email", "current_refresh_token", "org"), update.keySet())
        assertEquals("rt-1", update.get("current_refresh_token").asString)
        assertFalse(update.has("username"))
        assertNull(update.get("password"))
    }
}
