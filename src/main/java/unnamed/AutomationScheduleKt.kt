/*
 * Derives a prepare result and a pending flag from an AutomationSchedule. The prepare result takes
 * the first non-null miss behavior from two lookups and falls back to PENALIZE.
 */
package unnamed

import com.urbanairship.automation.AutomationAudience
import com.urbanairship.automation.AutomationSchedule

fun toPrepareResult(schedule: AutomationSchedule): com.urbanairship.automation.engine.i {
    return schedule.resolvePrepareResult()
}

fun isPendingPrepare(schedule: AutomationSchedule): Boolean {
    return schedule.isAudienceMatched
}

/**
 * When both chained lookups give null, PENALIZE is converted instead.
 */
private fun AutomationSchedule.resolvePrepareResult() : com.urbanairship.automation.engine.i {
    return (g()?.a()
        ?: d()?.b()
        ?: AutomationAudience.MissBehavior.PENALIZE).toPrepareResult()
}

/**
 * A null from e() counts as not true, so only an explicit true blocks the match.
 */
private val AutomationSchedule.isAudienceMatched: Boolean
    get() = com.urbanairship.automation.e.a(this) && e() != true
