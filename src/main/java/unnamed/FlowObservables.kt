package unnamed

import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asObservable

/** Flows seen as Rx Observables, for the Java code that subscribes to them. */
object FlowObservables {
    /** Collects [flow] on [dispatcher] for as long as the Observable is subscribed. */
    @JvmStatic
    fun <T : Any> fromFlow(flow: Flow<T>, dispatcher: IoDispatcher): Observable<T> = flow.asObservable(dispatcher)
}
