package unnamed

internal interface ContentListener : BaseItemMarker {

    /**
     * Member extension, callable only where a Refreshable receiver is in scope.
     */
    fun Refreshable.drawContent()

    fun onFinish() {

    }
}
