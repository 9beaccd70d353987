package unnamed

import io.reactivex.Observable
import io.reactivex.Scheduler
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow as rxAsFlow

/** The subject's last value, or null before the first. */
fun <T : Any> SignInStateSubject<T>.currentValue(): T? = value

/** The observable's values as a flow; collecting subscribes, cancelling disposes. */
fun <T : Any> Observable<T>.asFlow(): Flow<T> = rxAsFlow()

/** Runs [block] on this scheduler. */
fun Scheduler.post(block: () -> Unit): Disposable2 = scheduleDirect(block)

/** Runs [block] on this scheduler after [delay] [unit]s. */
fun Scheduler.schedule(block: () -> Unit, delay: Long, unit: TimeUnit): Disposable2 = scheduleDirect(block, delay, unit)

/** Disposes [disposable] if there is one and it is not disposed yet. */
fun disposeSilent(disposable: Disposable2?) {
    if (disposable != null && !disposable.isDisposed) disposable.dispose()
}
