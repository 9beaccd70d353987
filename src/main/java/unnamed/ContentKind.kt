/*
 * Defines seven ContentKind constants wrapping the integers 0 through 6, and the private
 * constructor means no other value can be created outside this class.
 */
package unnamed

@JvmInline
value class ContentKind private constructor(
    val value: Int
) {
    companion object {
        val valueZero = ContentKind(0)
        val valueOne = ContentKind(1)
        val valueTwo = ContentKind(2)
        val valueThree = ContentKind(3)
        val valueFour = ContentKind(4)
        val valueFive = ContentKind(5)
        val valueSix = ContentKind(6)
    }
}
