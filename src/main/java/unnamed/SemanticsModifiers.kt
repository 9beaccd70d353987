package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.clearAndSetSemantics as clearAndSetSemanticsElement
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import java.util.concurrent.atomic.AtomicInteger

/**
 * Applies [properties] through the library's clearAndSetSemantics modifier.
 */
fun Modifier.clearAndSetSemantics(properties: SemanticsPropertyReceiver.() -> Unit): Modifier =
    this.clearAndSetSemanticsElement(properties)

/**
 * Shared by the whole process. Being atomic, it gives concurrent callers distinct ids.
 */
private var idCounter = AtomicInteger(0)

/**
 * The first call returns 1. After Int.MAX_VALUE the value wraps to negative.
 */
fun nextId(): Int = idCounter.addAndGet(1)

/**
 * Applies [properties] through the library's semantics modifier.
 *
 * @param mergeDescendants passed on to the element; false by default.
 * @param properties properties to be appended.
 */
fun Modifier.appendSemantics(
    mergeDescendants: Boolean = false, properties: SemanticsPropertyReceiver.() -> Unit
): Modifier {
    return this.semantics(mergeDescendants = mergeDescendants, properties = properties)
}
