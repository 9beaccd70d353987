package unnamed

/**
 * The theme helpers under the name Kotlin callers give them (Java callers reach ThemeUtils2.kt's
 * functions under that class name).
 */
typealias ThemeUtils2 = ThemeUtils
