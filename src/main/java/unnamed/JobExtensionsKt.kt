/*
 * Extensions on Job and CoroutineContext. Each passes its receiver and arguments unchanged to the
 * matching JobFunctions method and returns that result. They cover scope conversion, cancellation,
 * joining, child attachment, active checks, job lookup and completion handlers. Six operations
 * come in pairs: one plain form, and one that also passes mask and marker through.
 */
package unnamed

import java.util.concurrent.CancellationException

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Job

/**
 * Turns the job into an ExceptionHandler2 through JobFunctions; the overload below differs only by
 * forwarding mask and marker.
 */
public fun Job.toScope(): ExceptionHandler2 = JobFunctions.toScope(this)

public fun Job.toScope(
    mask: Int,
    marker: Any?,
): ExceptionHandler2 = JobFunctions.toScope(this, mask, marker)

/**
 * The message and the optional cause go to JobFunctions together; no exception is built here.
 */
public fun Job.cancelWithMessage(message: String, cause: Throwable?): Unit =
    JobFunctions.cancelWithMessage(this, message, cause)
public fun CoroutineContext.cancelContext(exception: CancellationException?): Unit =
    JobFunctions.cancelContext(this, exception)

public fun Job.cancelWithMessage(message: String, cause: Throwable?, mask: Int, marker: Any?): Unit =
    JobFunctions.cancelWithMessage(this, message, cause, mask, marker)
public fun CoroutineContext.cancelContext(exception: CancellationException?, mask: Int, marker: Any?): Unit =
    JobFunctions.cancelContext(this, exception, mask, marker)

public suspend fun Job.joinJob(): Unit =
    JobFunctions.joinJob(this)
/**
 * The parameter type is java.util.concurrent.CancellationException, which Kotlin's
 * CancellationException aliases on the JVM, so coroutine cancellation exceptions pass straight
 * through.
 */
public fun Job.cancelJob(exception: CancellationException?): Unit =
    JobFunctions.cancelJob(this, exception)
public fun CoroutineContext.cancelContextJob(exception: CancellationException?): Unit =
    JobFunctions.cancelContextJob(this, exception)

public fun Job.cancelJob(exception: CancellationException?, mask: Int, marker: Any?): Unit =
    JobFunctions.cancelJob(this, exception, mask, marker)
public fun CoroutineContext.cancelContextJob(exception: CancellationException?, mask: Int, marker: Any?): Unit =
    JobFunctions.cancelContextJob(this, exception, mask, marker)

/**
 * Returns whatever JobFunctions yields for the attachment, which may be null.
 */
public fun Job.attachChild(handle: DisposableHandle): DisposableHandle? = JobFunctions.attachChild(this, handle)

public fun Job.ensureActive(): Unit =
    JobFunctions.ensureActive(this)
public fun CoroutineContext.ensureActiveContext(): Unit =
    JobFunctions.ensureActiveContext(this)

/**
 * No value is cached; each read calls JobFunctions again.
 */
public val CoroutineContext.jobOf: Job
    get() = JobFunctions.jobOf(this)

public fun Job.invokeOnCompletion(
    exceptional: Boolean,
    handler: JobNode,
): DisposableHandle = JobFunctions.invokeOnCompletion(this, exceptional, handler)

/**
 * Same as the overload above, with mask and marker forwarded untouched.
 */
public fun Job.invokeOnCompletion(
    exceptional: Boolean,
    handler: JobNode,
    mask: Int,
    marker: Any?,
): DisposableHandle = JobFunctions.invokeOnCompletion(this, exceptional, handler, mask, marker)

/**
 * Evaluated anew through JobFunctions on every read.
 */
public val CoroutineContext.isActiveContext: Boolean
    get() = JobFunctions.isActiveContext(this)
