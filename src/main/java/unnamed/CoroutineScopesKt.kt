package unnamed

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

fun createScope(parent: Job? = null): CompletableJob {
    return NonHandlingSupervisorJob(parent)
}

suspend fun <R> runInScope(block: suspend CoroutineScope.() -> R): R {
    // Runs block in the caller's context, returning its result directly when it finishes without
    // suspending.
    return suspendCoroutineUninterceptedOrReturn { uCont ->
        val coroutine = SupervisorScopeCoroutine(uCont.context, uCont)
        coroutine.startBlock(coroutine, block)
    }
}
