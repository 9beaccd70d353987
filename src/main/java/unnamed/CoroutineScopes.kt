package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** A scope's making and ending, as the services call them. */
object CoroutineScopes {
    fun create(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    /** The scope of a flow or loader that lives in [context] (ActiveToolFlow, the Glide loader). */
    fun scopeFor(context: CoroutineContext): CoroutineScope = create(context)

    fun scopeOf(context: CoroutineContext): CoroutineScope = create(context)

    fun cancel(scope: CoroutineScope) = scope.cancel()
}

/** Starts [block] in [scope]. */
object CoroutineLauncher {
    fun launch(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)

    /** Runs [block] on [dispatcher] and returns its result (the paywall's lookups). */
    suspend fun <T> runOn(dispatcher: CoroutineContext, block: suspend CoroutineScope.() -> T): T = withContext(dispatcher, block)

    /** Starts [block] in [scope] on [dispatcher]. */
    fun launchOn(scope: CoroutineScope, dispatcher: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch(dispatcher, block = block)
}

/** The parent job of a service's coroutines: one failing coroutine leaves the others running. */
fun createJob(): CompletableJob = SupervisorJob()
