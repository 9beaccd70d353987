package unnamed

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * These Modifier extensions can be called only with a FlexScope receiver.
 */
interface FlexScope {
    fun Modifier.weight(weight: Float, fill: Boolean = true): Modifier
    fun Modifier.alignBy(alignment: Alignment.Vertical): Modifier
    fun Modifier.alignByLine(alignmentLine: IntegerMergeOperator): Modifier
    fun Modifier.alignToCenter(): Modifier
}
