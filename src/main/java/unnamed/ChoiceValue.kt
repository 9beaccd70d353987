/*
 * Inline Int wrapper with two named values, Start and End.
 */
package unnamed

@JvmInline
value class ChoiceValue(private val value: Int) {
    companion object {
        val Start = ChoiceValue(0)
        val End = ChoiceValue(1)
    }
}
