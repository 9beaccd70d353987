/*
 * Supplies app IDs by always reporting an empty list.
 */
package unnamed

import android.content.Context
import java.util.concurrent.Executor

class EmptyResultProvider : AppIdsProvider {

    /**
     * Updates are never pushed, so only getAppIds ever delivers a result.
     */
    override fun registerForAppIdUpdates(callback: ResultConsumer<AppIdsResult>) {
        // No-op.
    }

    override fun getAppIds(
        context: Context, executor: Executor, callback: ResultConsumer<AppIdsResult>
    ) {
        // The callback runs on the given executor, not the caller's thread.
        executor.execute { deliverEmptyResult(callback) }
    }

    /** Delivers a result holding an empty list. */
    private fun deliverEmptyResult(callback: ResultConsumer<AppIdsResult>) {
        val appIds: AppIdsResult = AppIdsResult(emptyList())
        callback.accept(appIds)
    }
}
