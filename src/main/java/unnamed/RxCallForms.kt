package unnamed

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow as rxAsFlow

/** The subject's last value, or null before the first. */
fun <T : Any> SignInStateSubject<T>.currentValue(): T? = value

/** The observable's values as a flow; collecting subscribes, cancelling disposes. */
fun <T : Any> Observable<T>.asFlow(): Flow<T> = rxAsFlow()

/** Runs [block] on this scheduler. */
fun Scheduler.post(block: () -> Unit): Disposable = scheduleDirect(block)

/** Runs [block] on this scheduler after [delay] [unit]s. */
fun Scheduler.schedule(block: () -> Unit, delay: Long, unit: TimeUnit): Disposable = scheduleDirect(block, delay, unit)

/** Disposes [disposable] if there is one and it is not disposed yet. */
fun disposeSilent(disposable: Disposable?) {
    if (disposable != null && !disposable.isDisposed) disposable.dispose()
}
