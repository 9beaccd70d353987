/*
 * Clears a whole editing buffer by replacing its full range with empty text; every instance
 * compares equal.
 */
package unnamed

class DeleteAllCommand : EditCommand {
    override fun apply(buffer: EditingBuffer) {
        buffer.replace(0, buffer.length, "")
    }

    override fun equals(other: Any?): Boolean = other is DeleteAllCommand

    override fun hashCode(): Int = DeleteAllCommand::class.hashCode()

    override fun toString(): String = "DeleteAllCommand()"
}
