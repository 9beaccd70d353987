/*
 * Gson deserializer that builds an OpenTokToken from a JSON object. The token string is required,
 * and the optional token_type picks the publisher or subscriber role.
 */
package com.belrelor.android.app.virtual_class.token.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.belrelor.android.app.virtual_class.token.models.OpenTokToken

import java.lang.reflect.Type

import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import unnamed.asJsonObjectOrNull
import unnamed.JsonAccessors

class OpenTokTokenDeserializer : JsonDeserializer<OpenTokToken> {
    @Throws(JsonParseException::class)
    override fun deserialize(
        element: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): OpenTokToken {
        // Any element that is not a JSON object throws JsonParseException with the raw element in
        // the message.
        val jsonObject = element.asJsonObjectOrNull()
            ?: throw JsonParseException("Unable to retrieve response object: $element")

        val token = JsonAccessors.getString(jsonObject, "token", null)
            ?: throw JsonParseException("json object missing property, 'token': $element")
        // A missing token_type is allowed and leads to SUBSCRIBER below.
        val tokenType = JsonAccessors.getString(jsonObject, "token_type", null)

        return OpenTokToken(
            token = token,
            tokenType = if (tokenType != null && tokenType == "PUBLISHER") {
                OpenTokToken.Companion.TokenType.PUBLISHER
            } else {
                OpenTokToken.Companion.TokenType.SUBSCRIBER
            }
        )
    }
}
