package unnamed

internal class TextSizeObserver(
    private val textSize: tT2<Int>,
    private val view: SettingsView
) : Startable2 {
    override suspend fun start() {
        // Pushes each size emitted by textSize to view.setCount.
        kH0.i(textSize) {
            view.setCount(it)
        }
    }
}
