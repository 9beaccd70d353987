/*
 * Wraps a StoredSignalExporter for log records. create() configures it to keep logs in a folder
 * named after the logs signal type, with the given cache policy supplying storage settings and the
 * debug flag, and to send records through the given LogSignalExporter. flush() then pushes the
 * stored records out.
 */
package unnamed;

import io.opentelemetry.contrib.disk.buffering.internal.utils.SignalTypes;
import io.opentelemetry.sdk.logs.data.LogRecordData;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class DiskLogExporter {
    private final StoredSignalExporter<LogRecordData> exporter;

    private DiskLogExporter(StoredSignalExporter<LogRecordData> exporter) {
        this.exporter = exporter;
    }

    public static DiskLogExporter create(LogSignalExporter logExporter, CachePolicy cachePolicy) throws IOException {
        StoredSignalExporter<LogRecordData> exporter = StoredSignalExporter
                .builder()
                .setFolderName(SignalTypes.logs.name())
                .setStorageConfig(cachePolicy)
                .setDeserializer(SignalDeserializers.logs())
                .setExportFunction(logExporter::export)
                .setDebugEnabled(cachePolicy.isDebugEnabled())
                .build();

        // The constructor is private, so create is the only way to obtain an instance, and its
        // IOException reaches the caller.
        return new DiskLogExporter(exporter);
    }

    /**
     * Exports the signals stored on disk, waiting at most the given timeout.
     */
    public boolean flush(long timeout, TimeUnit unit) throws IOException {
        // Returns the boolean from exportStored unchanged; any IOException it throws propagates.
        return exporter.exportStored(timeout, unit);
    }
}
