package unnamed

import android.graphics.Typeface
import androidx.compose.runtime.State

internal class ResolvedTypefaceNode(
    private val resolveResult: State<Any?>,
    private val next: ResolvedTypefaceNode?
) {
    // Value captured at creation; compared by identity against the current value of resolveResult.
    private val value = resolveResult.value

    /**
     * Returns true if the value of this node or of any following node has changed since it was
     * captured, false otherwise.
     */
    fun isStillValid(): Boolean {
        // Comparison is by reference, so an equal but new object still counts as changed.
        if (resolveResult.value !== value) return true
        // Recurses down the chain and stops at the last node.
        val currentNext = next ?: return false
        return currentNext.isStillValid()
    }

    /**
     * The cast throws ClassCastException if the captured value is not a Typeface.
     */
    val typeface: Typeface
        get() = value as Typeface
}
