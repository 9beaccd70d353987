package unnamed

/**
 * Converts this map of values into [AnalyticsParams].
 */
internal fun Map<String, String>.toParams(): AnalyticsParams = buildParams(this)

private fun buildParams(dict: Map<String, String>): AnalyticsParams {
    val builder = AnalyticsParams.builder()
    // Every entry is copied as a string param; an empty map yields a build with nothing put.
    dict.entries.forEach {
        builder.putString(it.key, it.value)
    }
    return builder.build()
}
