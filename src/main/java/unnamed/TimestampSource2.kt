package unnamed

import androidx.compose.runtime.State

/**
 * Also a State of Long, so it works wherever that type is expected.
 */
interface TimestampSource2: State<Long> {
    fun getMillis(): Long
}
