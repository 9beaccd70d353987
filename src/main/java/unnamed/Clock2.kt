package unnamed

interface Clock2 {
    fun nowMillis(): Long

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
