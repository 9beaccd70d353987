/*
 * Having a single method lets a lambda supply the UUID for each WorkTrackingSource event.
 */
package unnamed

import java.util.UUID

fun interface EventIdGenerator {

    fun generateId(event: WorkTrackingSource): UUID
}
