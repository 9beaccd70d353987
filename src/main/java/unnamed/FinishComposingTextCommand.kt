/*
 * Defines a stateless edit command that tells the editing buffer to end the ongoing composition
 * when applied.
 */
package unnamed

/**
 * Command to finish composition ongoing.
 */
internal class FinishComposingTextCommand : EditCommand {
    override fun applyTo(buffer: EditingBuffer) {
        buffer.finishComposingText()
    }

    /**
     * Every instance is equal because the class has no state, and hashCode matches by using the
     * class's hash.
     */
    override fun equals(other: Any?): Boolean {
        return other is FinishComposingTextCommand
    }

    override fun hashCode(): Int {
        return FinishComposingTextCommand::class.hashCode()
    }

    override fun toString(): String {
        return "FinishComposingTextCommand()"
    }
}
