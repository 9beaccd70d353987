/*
 * Builds a synthetic stack frame whose class is the _COROUTINE marker joined with the given name
 * and whose method is an underscore.
 */
package unnamed

private val COROUTINE_MARKER = "_COROUTINE"

fun coroutineStackFrame(e: Throwable, s: String): StackTraceElement {
    return buildCoroutineStackFrame(e, s)
}

private fun buildCoroutineStackFrame(e: Throwable, name: String): StackTraceElement {
    // File and line come from the throwable's top frame, so an empty stack trace throws here.
    val firstFrame = e.stackTrace[0]
    return StackTraceElement(
        "${COROUTINE_MARKER}.${name}",
        "_",
        firstFrame.fileName,
        firstFrame.lineNumber
    )
}
