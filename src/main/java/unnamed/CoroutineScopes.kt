package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/** Makes and ends the coroutine scopes of the app's long-lived objects (services, loaders, flows). */
object CoroutineScopes {
    fun create(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    fun scopeOf(context: CoroutineContext): CoroutineScope = create(context)

    fun scopeFor(context: CoroutineContext): CoroutineScope = create(context)

    fun cancel(scope: CoroutineScope) = scope.cancel()
}
