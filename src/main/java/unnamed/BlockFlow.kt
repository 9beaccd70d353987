package unnamed

internal class BlockFlow<T>(
    private val block: suspend ValueEmitter<T>.() -> Unit
) : AbstractFlow<T>() {
    /**
     * Each collection runs the block again with that collector's emitter as receiver.
     */
    override suspend fun doCollect(emitter: ValueEmitter<T>) = emitter.block()
}
