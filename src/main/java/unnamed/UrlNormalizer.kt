package unnamed

/** The URL form that error reports carry (see [AppUrls.normalizeUrlString]), as NoNetworkException names it. */
object UrlNormalizer {
    fun normalizeUrlString(stringUrl: String): String = AppUrls.normalizeUrlString(stringUrl)
}
