package unnamed

import androidx.compose.runtime.State

/**
 * Also a State of Long, so it works wherever that type is expected.
 */
interface TimestampState: State<Long> {
    fun getMillis(): Long
}
