/*
 * A job that can also report whether it handles a given exception.
 */
package unnamed

import kotlin.SubclassOptInRequired
import kotlinx.coroutines.Job

@SubclassOptInRequired(FoundationInternalApi::class)
interface ExceptionHandler2 : Job {
    fun canHandle(exception: Throwable): Boolean
}
