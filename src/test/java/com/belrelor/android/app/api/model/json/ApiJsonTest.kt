package com.belrelor.android.app.api.model.json

import com.belrelor.android.app.account.updating.network.serializers.UpdateUserPayloadSerializer
import com.belrelor.android.app.api.model.json.auth.SSOConfigurationWrapper
import com.belrelor.android.app.api.model.json.auth.SSOConfigurationWrapperTypeAdapter
import com.belrelor.android.app.api.model.json.body.CourseResourceUriBody
import com.belrelor.android.app.api.model.json.body.SubmitVoteBody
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
import unnamed.ServerAddresses
import unnamed.UpdateUserPayload

/**
 * The api/ models as the app reads and sends them: a Gson with the app's adapters registered by
 * class, as the app's Gson module does it.
 */
@RunWith(RobolectricTestRunner::class)
class ApiJsonTest {
    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(SSOConfigurationWrapper::class.java, SSOConfigurationWrapperTypeAdapter())
        .registerTypeAdapter(UpdateUserPayload::class.java, UpdateUserPayloadSerializer())
        .create()

    @Test
    fun ssoLookupAnswersAreReadIntoTheirOutcome() {
        val found = gson.fromJson(
            """{"is_username_valid": true, "is_user_linked": false, "sso_login_url": "https://sso.test/login",
               "org_name": "North College", "role": "student"}""",
            SSOConfigurationWrapper::class.java,
        )
        assertEquals(SSOConfigurationWrapper.Message.USER_FOUND, found.message)
        assertEquals("https://sso.test/login", found.config.ssoLoginURL)
        assertEquals("North College", found.config.organizationName)
        assertEquals(false, found.config.userIsLinked)
        assertEquals(ServerAddresses.DEFAULT, found.serverAddress)

        val unknown = gson.fromJson("""{"is_username_valid": false}""", SSOConfigurationWrapper::class.java)
        assertEquals(SSOConfigurationWrapper.Message.USER_DOES_NOT_EXIST, unknown.message)

        val malformed = runCatching { gson.fromJson("""{"is_username_valid": tru""", SSOConfigurationWrapper::class.java) }
        assertTrue(malformed.exceptionOrNull() is JsonParseException)
    }

    @Test
    fun bodiesAreSentUnderTheServerKeysAndPartialUpdatesOnlyCarryTheirFields() {
        assertEquals("""{"course":"/api/v2/courses/42/"}""", gson.toJson(CourseResourceUriBody("42")))
        assertEquals("""{"voted":["r7"]}""", gson.toJson(SubmitVoteBody("r7")))

        val update = JsonParser.parseString(
            gson.toJson(UpdateUserPayload(email = "ada@example.test", refreshToken = "rt-1", resourceUri = "/api/v2/orgs/3/"))
        ).asJsonObject
        assertEquals(setOf("email", "current_refresh_token", "org"), update.keySet())
        assertEquals("rt-1", update.get("current_refresh_token").asString)
        assertFalse(update.has("username"))
        assertNull(update.get("password"))
    }
}
