/*
 * Declares a single suspending emit that accepts values of type T.
 */
package unnamed

public interface SuspendEmitter<T> {
    public suspend fun emit(value: T)
}
