package unnamed

/**
 * Builds a property map by applying [addProperties] to a new builder.
 */
internal inline fun buildProperties(
        addProperties: AnalyticsParamsBuilder.() -> Unit
): Map<String, String> =
        AnalyticsParamsBuilder()
                .apply(addProperties)
                .params

/** The same, as a map that the caller may still add to (EventReporter's name). */
internal inline fun buildHeliosProperties(
        addProperties: AnalyticsParamsBuilder.() -> Unit
): MutableMap<String, String> = buildProperties(addProperties).toMutableMap()
