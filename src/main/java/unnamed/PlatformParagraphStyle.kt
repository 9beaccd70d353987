/*
 * Platform paragraph style that carries an emoji-support match value and a font-padding flag. It
 * has a shared default built with font padding off.
 */
package unnamed

actual class PlatformParagraphStyle constructor(
    val emojiSupportMatch: Int,
    val includeFontPadding: Boolean
) {

    actual companion object {
        actual val Default = PlatformParagraphStyle()
    }

    /**
     * When only the padding flag is given, the emoji-support value is taken from Ou0.b.b().
     */
    constructor(
        includeFontPadding: Boolean
    ) : this(
        emojiSupportMatch = Ou0.b.b(),
        includeFontPadding = includeFontPadding
    )

    constructor() : this(
        includeFontPadding = false
    )

    /**
     * Merging does not combine fields: a non-null other replaces this style entirely, and null
     * keeps this one.
     */
    actual fun merge(other: PlatformParagraphStyle?): PlatformParagraphStyle {
        if (other == null) return this
        return other
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlatformParagraphStyle) return false

        if (includeFontPadding != other.includeFontPadding) return false
        // Emoji-support values are compared through Ou0.g rather than by ==, and hashCode uses
        // Ou0.h to stay consistent with it.
        if (!Ou0.g(emojiSupportMatch, other.emojiSupportMatch)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = includeFontPadding.hashCode()
        result = 31 * result + Ou0.h(emojiSupportMatch)
        return result
    }

    override fun toString(): String {
        return "PlatformParagraphStyle(" +
                "includeFontPadding=$includeFontPadding, " +
                "emojiSupportMatch=${Ou0.i(emojiSupportMatch)}" +
                ")"
    }
}
