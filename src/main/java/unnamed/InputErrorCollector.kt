package unnamed

class InputErrorCollector(
    private val input: MutableEventFlow<String?>,
    private val error: MutableValue2<String?>
) : Startable2 {
    /**
     * Values are ignored, so even null input clears the error.
     */
    override suspend fun start() {
        // Any new input clears the current error.
        input.collectEach { error.value = null }
    }
}
