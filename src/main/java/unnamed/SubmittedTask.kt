package unnamed

import kotlin.jvm.JvmField

/**
 * An abstract class to wrap a runnable task and track the submission time.
 */
internal abstract class SubmittedTask(
        @JvmField
        var submissionTime: Long = 0L,
        @JvmField
        var taskContext: Boolean = false
) : Runnable
