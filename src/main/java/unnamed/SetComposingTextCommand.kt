package unnamed

import androidx.compose.ui.text.AnnotatedString

/**
 * A [Bt0] that replaces a region of the buffer with [text], marks the inserted text as the
 * composition and places the cursor according to [SetComposingTextCommand.newCursorPosition].
 */
class SetComposingTextCommand(
    private val annotatedString: AnnotatedString,
    val newCursorPosition: Int
) : Bt0 {
    /**
     * Creates a [SetComposingTextCommand] with given [text], and [newCursorPosition] used to
     * place the cursor of the composition text.
     */
    constructor(
        text: String,
        newCursorPosition: Int
    ) : this(AnnotatedString(text), newCursorPosition)
    /**
     * The text that will be displayed as the composition text.
     */
    val text: String get() = annotatedString.text
    override fun a(buffer: Ft0) {
        // delete old composition text
        if (buffer.l()) {
            val before = buffer.f()
            buffer.m(buffer.f(), buffer.e(), text)
            // set the new composition
            if (text.length > 0) {
                buffer.n(before, before + text.length)
            }
        } else {
            val before = buffer.k()
            buffer.m(buffer.k(), buffer.j(), text)
            // set the new composition
            if (text.length > 0) {
                buffer.n(before, before + text.length)
            }
        }

        // move the cursor to newCursorPosition
        val move = if (newCursorPosition > 0) {
            buffer.g() + newCursorPosition - 1
        } else {
            buffer.g() + newCursorPosition - text.length
        }

        buffer.o(move.coerceIn(0, buffer.h()))
    }
    /**
     * Only the plain text is compared, so commands that differ only in annotations are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SetComposingTextCommand) return false
        return this.text == other.text && newCursorPosition == other.newCursorPosition
    }
    override fun hashCode() = text.hashCode() * 31 + newCursorPosition
    override fun toString(): String =
        "SetComposingTextCommand(text='$text', newCursorPosition=$newCursorPosition)"
}
