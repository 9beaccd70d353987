/*
 * Edit command that sets the buffer selection, compared by its start and end.
 */
package unnamed

class SetSelectionCommand(private val start: Int, private val end: Int) : EditCommand {
    override fun equals(other: Any?): Boolean =
        if (other is SetSelectionCommand) {
            start == other.start && end == other.end
        } else {
            false
        }

    override fun hashCode(): Int {
        var result = start
        result = 31 * result + end
        return result
    }

    override fun toString(): String {
        return "SetSelectionCommand(start=$start, end=$end)"
    }

    override fun apply(buffer: EditingBuffer) {
        // Both ends are clamped into 0..length and then ordered; for length 5, start 8 and end 2
        // become setSelection(2, 5).
        val clampedStart = start.coerceIn(0, buffer.length)
        val clampedEnd = end.coerceIn(0, buffer.length)

        // Equal ends take the else branch and give a collapsed cursor.
        if (clampedStart < clampedEnd) {
            buffer.setSelection(clampedStart, clampedEnd)
        } else {
            buffer.setSelection(clampedEnd, clampedStart)
        }
    }
}
