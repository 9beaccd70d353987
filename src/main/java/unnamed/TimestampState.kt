package unnamed

/**
 * Also a ValueHolder2 of Long, so it works wherever that type is expected.
 */
interface TimestampState: ValueHolder2<Long> {
    fun getMillis(): Long
}
