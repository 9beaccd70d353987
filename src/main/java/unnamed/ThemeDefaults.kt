/*
 * Holds a default style built from one fixed color and a copy of it at 0.4 alpha, exposed through
 * a state holder.
 */
package unnamed

object ThemeDefaults {
    val defaultStyleProvider =
        StateHolder.createStateHolder {
            defaultStyle
        }

    private val defaultColor = 4282550004.toLong().toColor()

    val defaultStyle =
        DefaultStyle(
            defaultColor,
            defaultColor.copy(alpha = 0.4f),
        )
}
