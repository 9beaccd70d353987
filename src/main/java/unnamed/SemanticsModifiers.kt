package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.AppendedSemanticsElement
import androidx.compose.ui.semantics.ClearAndSetSemanticsElement
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import java.util.concurrent.atomic.AtomicInteger

/**
 * Applies [properties] through a [ClearAndSetSemanticsElement].
 */
fun Modifier.clearAndSetSemantics(properties: SemanticsPropertyReceiver.() -> Unit): Modifier =
    this.then(ClearAndSetSemanticsElement(properties))

/**
 * Shared by the whole process. Being atomic, it gives concurrent callers distinct ids.
 */
private var idCounter = AtomicInteger(0)

/**
 * The first call returns 1. After Int.MAX_VALUE the value wraps to negative.
 */
fun nextId(): Int = idCounter.addAndGet(1)

/**
 * Applies [properties] through an [AppendedSemanticsElement].
 *
 * @param mergeDescendants passed on to the element; false by default.
 * @param properties properties to be appended.
 */
fun Modifier.appendSemantics(
    mergeDescendants: Boolean = false, properties: SemanticsPropertyReceiver.() -> Unit
): Modifier {
    return this.then(
        AppendedSemanticsElement(mergeDescendants = mergeDescendants, properties = properties)
    )
}
