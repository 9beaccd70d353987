/*
 * Returns the value of the first override whose selector matches the payload, or that has no
 * selector, and default when the list is null, empty or unmatched. The two functions differ only
 * for a matched null value: resolveOverride returns it, resolveOverrideNonNull returns default.
 */
package unnamed

fun <T> OverrideState.PayloadSource.resolveOverride(
    overrides: List<ParsedValue<T>>?,
    default: T
): T {
    if (overrides.isNullOrEmpty()) return default

    val payload = com.urbanairship.json.a.k(getPayload())
    // An override without a selector always matches
    val match = overrides.firstOrNull { override ->
        override.selector?.apply(payload) ?: true
    }

    return if (match != null) match.value else default
}

fun <T> OverrideState.PayloadSource.resolveOverrideNonNull(
    overrides: List<ParsedValue<T>>?,
    default: T
): T {
    if (overrides.isNullOrEmpty()) return default

    val payload = com.urbanairship.json.a.k(getPayload())
    // An override without a selector always matches
    val match = overrides.firstOrNull { override ->
        override.selector?.apply(payload) ?: true
    }

    return match?.value ?: default
}
