package unnamed

/**
 * Runs [runWithFlag] with a block that reads from the given scope and returns the read value.
 */
suspend fun <T> ReceiverBlockScope<T>.awaitFirstTrue(): T {
    // The block ignores its second argument and returns only receiver.read().
    return runWithFlag { receiver, _ -> receiver.read() }
}
