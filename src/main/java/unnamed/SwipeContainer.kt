/*
 * Runs a block for a chosen swipe direction, hands it a Dismissable and returns the block's
 * result. SwipeDirection wraps an Int behind an internal constructor, so code outside the module
 * can get directions only through the companion's public names.
 */
package unnamed

interface SwipeContainer {

    fun <T> runInDirection(
        direction: SwipeDirection,
        block: (dismiss: Dismissable) -> T,
    ): T

    @JvmInline
    value class SwipeDirection internal constructor(
        val value: Int,
    ) {
        companion object {
            val Left get() = LEFT

            val Right get() = RIGHT

            /**
             * Up resolves to LEFT_UP, value 1, while Left resolves to value 5, so Up and Left
             * compare unequal.
             */
            val Up get() = LEFT_UP

            val Down get() = DOWN

            val Start get() = START

            val End get() = END

            private val LEFT_UP = SwipeDirection(1)

            private val RIGHT = SwipeDirection(2)

            private val START = SwipeDirection(3)

            private val END = SwipeDirection(4)

            private val LEFT = SwipeDirection(5)

            private val DOWN = SwipeDirection(6)
        }
    }

    /**
     * As a fun interface, Dismissable can be passed as a lambda that returns the isActive result.
     */
    fun interface Dismissable {
        fun isActive(): Boolean
    }
}
