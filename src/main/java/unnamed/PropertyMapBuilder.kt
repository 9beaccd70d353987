package unnamed

/**
 * Builds a property map by applying [addProperties] to a new builder.
 */
internal inline fun buildProperties(
        addProperties: AnalyticsParamsBuilder.() -> Unit
): Map<String, String> =
        AnalyticsParamsBuilder()
                .apply(addProperties)
                .getParams()
