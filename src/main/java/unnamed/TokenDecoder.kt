package unnamed

/** Reads the claims of a JWT literal; null when the literal is no readable JWT. */
interface TokenDecoder {
    fun decode(token: String): DecodedToken?
}
