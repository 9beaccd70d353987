/*
 * Tracks the current node with a stack: down pushes current and enters the child, up pops back to
 * the parent, and clear resets to root before onClear.
 */
package unnamed

import androidx.compose.runtime.Applier

abstract class StackApplier<T>(val root: T) : Applier<T> {

    // stack
    private val stack: MutableList<T> = mutableListOf()

    protected abstract fun onClear()

    // Applier implementation

    override var current: T = root
        protected set

    final override fun clear() {
        stack.clear()
        current = root
        onClear()
    }

    override fun down(node: T) {
        stack.add(current)
        current = node
    }

    override fun up() {
        // An up without a matching down throws IllegalStateException.
        if (stack.isEmpty()) error("empty stack")
        current = stack.removeAt(stack.lastIndex)
    }
}
