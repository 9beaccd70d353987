package unnamed

/**
 * Constructs a TextStyle.
 *
 * @param spanStyle [SpanStyle] to apply to the entire text
 * @param paragraphStyle Paragraph-level style to apply to the entire text
 */
fun createTextStyle(spanStyle: SpanStyle, paragraphStyle: PlatformParagraphStyle): TextStyle {
    // Both styles apply to the entire text; this is just the named-argument constructor.
    return TextStyle(spanStyle = spanStyle, paragraphStyle = paragraphStyle)
}

internal fun lerpParagraphStyle(
    start: PlatformParagraphStyle,
    stop: PlatformParagraphStyle,
    fraction: Float
): PlatformParagraphStyle {
    // When includeFontPadding matches on both ends, start is returned unchanged.
    if (start.includeFontPadding == stop.includeFontPadding) {
        return start
    }

    // Each field switches between start and stop through lerpDiscrete rather than blending.
    return PlatformParagraphStyle(
        emojiSupportMatch = lerpDiscrete(
            start.emojiSupportMatch,
            stop.emojiSupportMatch,
            fraction
        ),
        includeFontPadding = lerpDiscrete(
            start.includeFontPadding,
            stop.includeFontPadding,
            fraction
        )
    )
}

@Suppress("UNUSED_PARAMETER")
internal fun lerpSpanStyle(
    start: SpanStyle,
    stop: SpanStyle,
    fraction: Float
): SpanStyle {
    // The result is always start, whatever stop and fraction are.
    return start
}
