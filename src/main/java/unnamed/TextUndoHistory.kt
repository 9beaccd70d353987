package unnamed

/**
 * Linked-list based undo and redo of [TextValue] history.
 * [recordThrottled] only records a [TextValue] after [timeoutMillis] since the last recorded edit; this is useful for
 * when the text field is being typed into constantly and a record of each keystroke would be undesirable.
 */
internal class TextUndoHistory(
    private val maxStoredCharacters: Int = 100000,
) {
    private class Node(var next: Node?, var value: TextValue)

    private var undoStack: Node? = null
    private var redoStack: Node? = null
    private var charCount = 0
    private var lastRecordTime: Long? = null
    private var forceNext = false

    /**
     * Drops only the single oldest node and always keeps the newest one. With one node or none,
     * nothing is removed.
     */
    private fun trimOldest() {
        var node = undoStack
        if (node?.next == null) return

        while (node?.next?.next != null) {
            node = node.next
        }
        node?.next = null
    }

    /**
     * If true the next [recordThrottled] call will record the [TextValue] even if within [timeoutMillis]
     * after the last recorded edit.
     */
    fun markForceNext() {
        forceNext = true
    }

    /**
     * Records the [value] if it is different than the latest [TextValue] recorded.
     * If only the text is unchanged, the latest node is updated in place; otherwise a new node is created
     * in the history, so redo history is forgotten at this point.
     */
    fun record(value: TextValue) {
        forceNext = false

        val undo = undoStack
        // An identical value is ignored, but forceNext has already been cleared above.
        if (value == undo?.value) return
        // Only fields other than the text differ here, so updating in place leaves charCount
        // correct and keeps redo history.
        if (value.text == undo?.value?.text) {
            undo?.value = value
        } else {
            undoStack = Node(undo, value)
            redoStack = null
            charCount += value.text.length
            if (charCount > maxStoredCharacters) {
                trimOldest()
            }
        }
    }

    /**
     * The same as [record], but only records if it has been
     * [timeoutMillis] since the last recorded edit, or [markForceNext] was called.
     */
    fun recordThrottled(
        value: TextValue,
        now: Long = timeNowMillis(),
    ) {
        // Records when forced or once the timeout has passed since the last record
        if (forceNext || now > (lastRecordTime ?: 0L) + timeoutMillis) {
            // The time is stamped even when record then skips an unchanged value.
            lastRecordTime = now
            record(value)
        }
    }

    /**
     * Returns the previous [TextValue] to set.
     * Saves the current [TextValue] into redo history.
     */
    fun undo(): TextValue? {
        val undo = undoStack ?: return null
        // The top node is the current value, so undo needs a node below it. The oldest entry can
        // never be undone past.
        val next = undo.next ?: return null

        undoStack = next
        charCount -= undo.value.text.length
        redoStack = Node(redoStack, undo.value)

        return next.value
    }

    /**
     * De-stack a [TextValue] from the redo history.
     */
    fun redo(): TextValue? {
        val redo = redoStack ?: return null

        redoStack = redo.next
        // The redone value becomes the current top, so a later undo can return to it.
        undoStack = Node(undoStack, redo.value)
        charCount += redo.value.text.length

        return redo.value
    }
}
