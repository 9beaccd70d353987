/*
 * Sets the shared flag to true on every event, whatever value the event carries.
 */
package unnamed

import kotlin.jvm.internal.Ref

internal class MarkAppearedAction(
    private val flag: Ref.BooleanRef,
) {
    suspend operator fun invoke(value: Any?) {
        flag.element = true
    }
}
