/*
 * Suspends so that other work on the same dispatcher can run. It returns without suspending when
 * the continuation has no DispatchedContinuation. It suspends after a yield dispatch when the
 * dispatcher needs one. Otherwise it probes with a YieldContext and, for an unconfined dispatcher,
 * lets yieldUndispatched decide.
 */
package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

suspend fun yieldCoroutine(): Unit = suspendCoroutineUninterceptedOrReturn { continuation ->
    val context = continuation.context
    context.ensureActiveContext()
    val dispatched = continuation.intercepted() as? DispatchedContinuation<Unit>
        ?: return@suspendCoroutineUninterceptedOrReturn Unit
    if (dispatched.dispatcher.isDispatchNeeded(context)) {
        dispatched.dispatchYield(context, Unit)
        COROUTINE_SUSPENDED
    } else {
        // Dispatcher does not need a dispatch: let it report whether it is unconfined
        val yieldContext = YieldContext()
        dispatched.dispatchYield(context + yieldContext, Unit)
        // Only the unconfined case can finish without suspending: yieldUndispatched returning
        // false gives Unit. A dispatcher that needs no dispatch but is not unconfined still
        // suspends, because dispatchYield has already scheduled the resume.
        if (yieldContext.dispatcherWasUnconfined) {
            if (dispatched.yieldUndispatched()) COROUTINE_SUSPENDED else Unit
        } else {
            COROUTINE_SUSPENDED
        }
    }
}
