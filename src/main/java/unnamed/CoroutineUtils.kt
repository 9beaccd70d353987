package unnamed

/**
 * Awaits all deferred tasks in this collection and returns the result as a list.
 * If the collection is empty, it will simply return an empty list.
 */
suspend fun <T> Collection<Deferred<T>>.awaitAll(): List<T> {
    // Empty input returns at once without building an AwaitAll.
    return if (isEmpty()) {
        emptyList()
    } else {
        AwaitAll(toTypedArray()).await()
    }
}

/**
 * Awaits all deferred tasks specified in [deferreds] and returns the result as a list.
 * If none are given, it will simply return an empty list.
 */
suspend fun <T> awaitAll(vararg deferreds: Deferred<T>): List<T> {
    return if (deferreds.isEmpty()) {
        emptyList()
    } else {
        AwaitAll(deferreds).await()
    }
}

/**
 * Waits for all the jobs in this collection to complete
 */
suspend fun Collection<Job>.joinAll() {
    // Jobs are joined one after another; this returns once every job has completed, the order
    // making no difference.
    forEach { it.join() }
}

/**
 * Waits for all the jobs in [jobs] to complete
 */
suspend fun joinAll(vararg jobs: Job) {
    jobs.forEach { it.join() }
}
