/*
 * Closeable exporter contract. Its static combine collapses a group of exporters into one, and
 * close waits on shutdown. By default shutdown returns a result that has already succeeded.
 */
package unnamed;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public interface CompositeExporter extends Closeable {

  /**
   * Copies the iterable into a list first: zero exporters give a no-op exporter, exactly one is
   * returned as is, and two or more are wrapped in a MultiExporter.
   */
  static CompositeExporter combine(Iterable<CompositeExporter> exporters) {
    List<CompositeExporter> exporterList = new ArrayList<>();
    for (CompositeExporter exporter : exporters) {
      exporterList.add(exporter);
    }

    if (exporterList.isEmpty()) {
      return NoopExporter.create();
    } else if (exporterList.size() == 1) {
      return exporterList.get(0);
    } else {
      return MultiExporter.create(exporterList);
    }
  }

  @Override
  default void close() {
    // wait up to 10 seconds for shutdown to complete
    shutdown().await(10L, TimeUnit.SECONDS);
  }

  default SettableResult shutdown() {
    return defaultShutdown();
  }

  default SettableResult defaultShutdown() {
    return SettableResult.succeeded();
  }

  boolean isShutdown();

  void export(LogContext context, ProtoMessageWithBuilder eventWithContext);

  boolean isExporting();

  void addProcessor(LogProcessor processor);
}
