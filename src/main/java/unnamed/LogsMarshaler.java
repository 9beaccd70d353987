/*
 * Encodes a batch of log records as nested groups: records are grouped by resource, then by
 * instrumentation scope, and the grouped map is written through one EncodeContext. setLogs() has
 * to run before writeContent(), because it builds the grouping and also stores the computed size
 * that getFormatId() returns. clear() calls reset() on the shared context so the marshaler can
 * take another batch.
 */
package unnamed;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class LogsMarshaler extends BinaryEncodable {

  private static final EncodeContext.Tag sizeTag = EncodeContext.newTag();
  private static final EncodeContext.Tag logsTag = EncodeContext.newTag();
  /**
   * A single EncodeContext is passed to grouping, to size computation and to writing. The size
   * pass and the write pass each use their own static tag.
   */
  private final EncodeContext writer;
  private Map<TelemetryResource, Map<InstrumentationScope, List<io.opentelemetry.sdk.logs.data.c>>> groupedLogs;
  private int serializedSize;

  private static int computeSize(EncodeContext writer,
      Map<TelemetryResource, Map<InstrumentationScope, List<io.opentelemetry.sdk.logs.data.c>>> groupedLogs) {
    return MapCodec.computeSize(
        LogsFieldTags.RESOURCE_LOGS,
        groupedLogs,
        ScopeLogsFields.SCOPE_LOGS,
        writer,
        sizeTag);
  }

  private static Map<TelemetryResource, Map<InstrumentationScope, List<io.opentelemetry.sdk.logs.data.c>>> groupByKey(
      EncodeContext writer, Collection<io.opentelemetry.sdk.logs.data.c> records) {
    // An empty batch skips grouping and yields an empty immutable map, so the size and the write
    // then cover no groups.
    return records.isEmpty()
        ? Collections.emptyMap()
        : MapCodec.group(
        records,
        io.opentelemetry.sdk.logs.data.c::e,
        io.opentelemetry.sdk.logs.data.c::d,
        writer);
  }

  @Override
  public int getFormatId() {
    return serializedSize;
  }

  @Override
  public void writeContent(ProtoWriter output) throws IOException {
    writer.prepare();
    output.writeMap(
        LogsFieldTags.RESOURCE_LOGS,
        groupedLogs,
        ScopeLogsFields.SCOPE_LOGS,
        writer,
        logsTag);
  }

  /**
   * Replaces any previous batch. The size is recomputed from the new grouping, so getFormatId()
   * reflects only the latest call.
   */
  public void setLogs(Collection<io.opentelemetry.sdk.logs.data.c> logs) {
    groupedLogs = groupByKey(writer, logs);
    serializedSize = computeSize(writer, groupedLogs);
  }

  public void clear() {
    writer.reset();
  }

  public LogsMarshaler() {
    this.writer = new EncodeContext();
  }
}
