package unnamed

/**
 * The state of a value that is fetched: not asked for yet, on its way, arrived, or failed.
 */
sealed class ContentIdState<out T> {
    object Idle : ContentIdState<Nothing>()
    object Loading : ContentIdState<Nothing>()
    data class Success<out T>(val value: T) : ContentIdState<T>()
    data class Failure(val error: Throwable) : ContentIdState<Nothing>()

    fun valueOrNull(): T? = (this as? Success<T>)?.value
}

/** The suspend helpers under the name their callers use. */
typealias SuspendHelpers = CoroutineRunner2

/** The fetched value under the name PracticeViewModel reads it by. */
val <T> ContentIdState.Success<T>.data: T get() = value
