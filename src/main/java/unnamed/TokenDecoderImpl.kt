package unnamed

import android.util.Base64
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * Decodes a JWT's payload (the second of its three base64url parts): `iat` and `exp` in seconds,
 * `sub` the user's id. The signature is the server's to check; the app only reads the claims.
 */
class TokenDecoderImpl : TokenDecoder {
    override fun decode(token: String): DecodedToken? {
        val parts = token.split('.')
        if (parts.size != 3) return null
        val claims = runCatching {
            val json = String(Base64.decode(parts[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP), Charsets.UTF_8)
            JsonParser.parseString(json).asJsonObject
        }.getOrNull() ?: return null
        val issuedAt = claims.getLong("iat") ?: return null
        val expiresAt = claims.getLong("exp") ?: return null
        return DecodedToken.Builder().issuedAt(issuedAt).expiresAt(expiresAt)
            .userId(claims.get("sub")?.takeIf { it.isJsonPrimitive }?.asString).build()
    }

    private fun JsonObject.getLong(name: String): Long? =
        get(name)?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isNumber }?.asLong
}
