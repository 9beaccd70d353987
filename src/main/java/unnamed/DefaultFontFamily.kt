package unnamed

/**
 * Type representation for the default font family
 */
class DefaultFontFamily internal constructor() : FontFamily2() {
    /**
     * Every instance prints this same fixed name.
     */
    override fun toString(): String {
        return "FontFamily.Default"
    }
}
