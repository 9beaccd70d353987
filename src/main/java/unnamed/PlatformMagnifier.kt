/*
 * The calls a magnifier takes: show with centers and zoom, refresh, dismiss.
 */
package unnamed

internal interface PlatformMagnifier {

    /**
     * [show] magnifier.
     */
    fun show(sourceCenter: Long, magnifierCenter: Long, zoom: Float)

    fun refresh()

    fun dismiss()

    val center: Long
}
