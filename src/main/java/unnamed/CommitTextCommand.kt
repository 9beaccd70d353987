package unnamed

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.EditingBuffer

/**
 * Replaces the composition (or else the selection) with [text] and moves the cursor:
 * a positive [newCursorPosition] counts from the end of the inserted text (1 = right after it),
 * zero or a negative one counts from its start.
 */
class CommitTextCommand(
    private val annotatedText: AnnotatedString,
    val newCursorPosition: Int
) : EditCommand {

    constructor(text: String, newCursorPosition: Int) : this(AnnotatedString(text), newCursorPosition)

    val text: String get() = annotatedText.text

    override fun apply(buffer: EditingBuffer) {
        if (buffer.hasComposition()) {
            buffer.replace(buffer.compositionStart(), buffer.compositionEnd(), text)
        } else {
            buffer.replace(buffer.selectionStart(), buffer.selectionEnd(), text)
        }

        // Compute absolute cursor index
        var index = buffer.cursor()
        // The cursor is taken to sit right after the inserted text. For "abc", 1 adds 0 (stays
        // after it), 2 moves one past it, 0 subtracts 3 (before it).
        index += if (newCursorPosition > 0) {
            newCursorPosition - 1
        } else {
            newCursorPosition - text.length
        }

        val limit = buffer.length()
        // Clamped so oversized or negative offsets never leave the buffer.
        buffer.setCursor(index.coerceIn(0, limit))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommitTextCommand) return false
        // Only plain text is compared, so styling in annotatedText is ignored.
        return text == other.text &&
                newCursorPosition == other.newCursorPosition
    }

    override fun hashCode(): Int = text.hashCode() * 31 + newCursorPosition

    override fun toString(): String =
        "CommitTextCommand(text='$text', newCursorPosition=$newCursorPosition)"
}
