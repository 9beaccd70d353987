/*
 * Suspending contract to check whether current data needs updating, produce the updated value, or
 * reset.
 */
package unnamed

 interface DataUpdater<T> {
    suspend fun shouldUpdate(currentData: T): Boolean

    suspend fun reset()

    suspend fun update(currentData: T): T
}
