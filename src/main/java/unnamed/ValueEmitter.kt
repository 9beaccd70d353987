package unnamed

fun interface ValueEmitter<T> {

    /**
     * A single-method interface, so a suspending lambda can be passed wherever an emitter is
     * expected.
     */
    suspend fun emit(value: T)
}
