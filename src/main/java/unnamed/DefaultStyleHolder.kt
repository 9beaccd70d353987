/*
 * Builds one default theme text style when the file loads and returns that instance.
 */
@file:JvmName("DefaultStyleHolder")

package unnamed

private val defaultStyle: ThemeTextStyle = DefaultStyleFactory()

fun getDefaultStyle(): ThemeTextStyle {
    return defaultStyle
}
