package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlinx.coroutines.Dispatchers

public fun CoroutineContext.coroutineName(): String? = null

/**
 * Creates a context for a coroutine builder by merging the scope's context with [context]
 * and adding [Dispatchers.Default] when the result has no [ContinuationInterceptor].
 */
public fun CoroutineScope.newCoroutineContext(context: CoroutineContext): CoroutineContext {
    val combined = coroutineContext.mergeContexts(context, true)
    // The identity check skips the lookup for the common case; otherwise Default is added only
    // when no interceptor is present, so an explicit dispatcher is kept.
    return if (combined !== Dispatchers.Default && combined[ContinuationInterceptor] == null)
        combined + Dispatchers.Default else combined
}

/**
 * Fold visits every element even after a match; true if any element is a
 * CopyableThreadContextElement.
 */
private fun CoroutineContext.containsCopyable(): Boolean =
    fold(false) { found, element -> found || element is CopyableThreadContextElement<*> }

private fun CoroutineContext.mergeContexts(
    appendContext: CoroutineContext,
    isNewCoroutine: Boolean
): CoroutineContext {
    val leftCopyable = containsCopyable()
    val rightCopyable = appendContext.containsCopyable()
    // Nothing to copy -> simply add
    if (!leftCopyable && !rightCopyable) return this + appendContext

    var rightCopies: CoroutineContext = appendContext
    // Left elements keep their order; a copyable key also found on the right is merged via
    // mergeForChild and dropped from rightCopies so it is not added twice.
    val result = fold<CoroutineContext>(EmptyCoroutineContext) { result, element ->
        if (element !is CopyableThreadContextElement<*>) {
            return@fold result + element
        }

        val newElement = rightCopies[element.key]
        if (newElement == null) {
            // No such element in the right context: copy it for a new coroutine, keep it otherwise
            return@fold result + if (isNewCoroutine) element.copyForChild() else element
        }
        rightCopies = rightCopies.minusKey(element.key)
        result + element.mergeForChild(newElement)
    }

    // Copyable elements left only in the right context are copied as well
    if (rightCopyable) {
        rightCopies = rightCopies.fold<CoroutineContext>(EmptyCoroutineContext) { result, element ->
            if (element is CopyableThreadContextElement<*>) {
                return@fold result + element.copyForChild()
            }
            result + element
        }
    }
    // Right-hand leftovers are added last, so they replace any element of result with the same
    // key.
    return result + rightCopies
}

public fun CoroutineContext.foldCopies(addedContext: CoroutineContext): CoroutineContext {
    // When added elements need no copying, copyable elements already in this context are kept as
    // they are, matching mergeContexts with isNewCoroutine false.
    if (!addedContext.containsCopyable()) { // fast-path when nothing to copy to reduce overhead
        return this + addedContext
    }

    return mergeContexts(addedContext, false)
}

/**
 * Walks up the caller frames to the nearest [UndispatchedCoroutine], giving up at a [TerminalStackFrame].
 */
public fun CoroutineStackFrame.findThreadContextCaller(): UndispatchedCoroutine<*>? {
    var frame: CoroutineStackFrame = this
    while (true) {
        // The receiver itself is never returned, even if it is an UndispatchedCoroutine; the
        // search stops at a TerminalStackFrame or a frame with no caller.
        if (frame is TerminalStackFrame) return null
        frame = frame.callerFrame ?: return null
        if (frame is UndispatchedCoroutine<*>) return frame
    }
}

public fun Continuation<*>.updateThreadContext(
    context: CoroutineContext,
    oldValue: Any?
): UndispatchedCoroutine<*>? {
    if (this !is CoroutineStackFrame) return null

    // State is stored only when the context has a ThreadContextKey element and an
    // UndispatchedCoroutine caller exists; otherwise null.
    return if (context[ThreadContextKey] != null) {
        findThreadContextCaller()?.also {
            it.storeThreadLocalState(context, oldValue)
        }
    } else null
}
