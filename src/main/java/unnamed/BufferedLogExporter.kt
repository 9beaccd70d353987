/*
 * A LogExporter that forwards export, flush and shutdown to a single BufferedDelegate. That
 * delegate is built from references to the same three LogExporter methods, the maxBufferedLogs cap
 * (5000 by default) and a label used for log records.
 */
package unnamed

import io.opentelemetry.sdk.logs.data.c

class BufferedLogExporter(
    maxBufferedLogs: Int = 5000,
) : LogExporter {

    private val batcher = BufferedDelegate<LogExporter, c>(
        LogExporter::export,
        LogExporter::flush,
        LogExporter::shutdown,
        maxBufferedLogs,
        "log records",
    )

    /**
     * Sets the exporter to delegate to.
     */
    fun setDelegate(delegate: LogExporter) {
        batcher.setDelegate(delegate)
    }

    override fun flush(): SettableResult {
        return batcher.flush()
    }

    override fun export(logs: Collection<c>): SettableResult {
        return batcher.export(logs)
    }

    override fun shutdown(): SettableResult {
        return batcher.shutdown()
    }
}
