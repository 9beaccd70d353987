package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * Provides a data source as a flow.
 */
interface SourceProvider<out T : Any> {
    /**
     * Emitted values may be null even though T itself is non-null.
     */
    fun provide(): Flow<T?>
}
