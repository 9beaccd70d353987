package unnamed

/**
 * Wraps one already loaded Typeface as a font family, passing true to the FontFamily constructor.
 * Equality, hash and text form depend only on that typeface.
 */
class LoadedFontFamily(val typeface: Typeface) : FontFamily(true) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoadedFontFamily) return false

        if (typeface != other.typeface) return false
        return true
    }

    override fun hashCode(): Int {
        return typeface.hashCode()
    }

    override fun toString(): String {
        return "LoadedFontFamily(typeface=$typeface)"
    }
}
