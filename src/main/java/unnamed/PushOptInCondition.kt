/*
 * Reports whether push is enabled as a Condition.State, either once through currentState or as a
 * flow. The flow adapts the push manager's status flow, mapping each PushStatus through isEnabled,
 * and FlowOps.distinctUntilChanged wraps the result. The default push manager is fetched from the
 * shared UAirship instance when this object is created.
 */
package unnamed

import com.urbanairship.UAirship
import com.urbanairship.preferencecenter.data.Condition
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PushOptInCondition(
    private val pushManager: com.urbanairship.push.i = UAirship.M().pushManager
) {

    val stateFlow: Flow<Condition.State> = FlowOps.distinctUntilChanged(
        PushOptInStateFlow(com.urbanairship.push.a.a(pushManager))
    )

    private fun isOptedIn() = pushManager.H().a()

    fun currentState() = Condition.State(isOptedIn())

    private class PushOptInStateFlow(
        private val upstream: Flow<PushStatus>
    ) : Flow<Condition.State> {

        // Each collect starts a separate collection of the upstream status flow, and every status
        // passes through the adapter collector below.
        override suspend fun collect(collector: FlowCollector<Condition.State>) {
            upstream.collect(PushOptInStateCollector(collector))
        }

        private class PushOptInStateCollector(
            private val collector: FlowCollector<Condition.State>
        ) : FlowCollector<PushStatus> {

            override suspend fun emit(value: PushStatus) {
                collector.emit(Condition.State(value.isEnabled()))
            }
        }
    }
}
