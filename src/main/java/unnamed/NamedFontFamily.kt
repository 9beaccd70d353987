/*
 * A font family whose toString returns fontFamilyName, not name.
 */
package unnamed

class NamedFontFamily internal constructor(val name: String, private val fontFamilyName: String) : BaseFontFamily() {
    override fun toString() = fontFamilyName
}
