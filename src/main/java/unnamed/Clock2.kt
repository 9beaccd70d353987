package unnamed

interface Clock2 {
    fun nowMillis(): Long

    /** The same instant under the name the preference stores read it by. */
    fun now(): Long = nowMillis()

    companion object {
        /**
         * Shared wall-clock instance; other Clock2 implementations can replace it where injected.
         */
        val DEFAULT: Clock2 = SystemClock2()
    }

    class SystemClock2 : Clock2 {
        override fun nowMillis(): Long = System.currentTimeMillis()
    }
}
