package unnamed

internal interface Magnifier2 {

    /**
     * [show] magnifier.
     */
    fun show(sourceCenter: Long, magnifierCenter: Long, zoom: Float)

    fun refresh()

    fun dismiss()

    val center: Long
}
