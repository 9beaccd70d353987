/*
 * Configures a gRPC sender for OpenTelemetry span export and builds an OtlpGrpcSpanExporter from
 * it. Setters forward straight to the shared GrpcSenderBuilder and return this for chaining; the
 * no-argument constructor supplies a localhost default endpoint, the trace Export service path and
 * serialization through SpanSerializers.
 */
package unnamed;

import io.opentelemetry.sdk.common.export.MemoryMode;

import java.net.URI;
import java.time.Duration;
import java.util.Map;
import java.util.Objects;
import java.util.function.BiFunction;
import java.util.function.Supplier;

public final class OtlpGrpcSpanExporterBuilder {

  private static final URI DEFAULT_ENDPOINT = URI.create("http://localhost:4317");
  private static final MemoryMode DEFAULT_MEMORY_MODE = MemoryMode.REUSABLE_DATA;

  final GrpcSenderBuilder<BinaryEncodable> sender;
  private MemoryMode memoryMode;

  OtlpGrpcSpanExporterBuilder(GrpcSenderBuilder<BinaryEncodable> sender, MemoryMode memoryMode) {
    this.sender = sender;
    this.memoryMode = memoryMode;

    // Every builder registers the sender's initialize with SenderRegistry as it is constructed.
    SenderRegistry.register(sender::initialize);
  }

  private static BiFunction createSerializer() {
    return SpanSerializers::serialize;
  }

  public OtlpGrpcSpanExporter build() {
    return new OtlpGrpcSpanExporter(sender, sender.build(), memoryMode);
  }

  public OtlpGrpcSpanExporterBuilder setEndpoint(String endpoint) {
    // A null endpoint fails here with a NullPointerException naming endpoint; setHeaders has no
    // such check.
    Objects.requireNonNull(endpoint, "endpoint");
    this.sender.setEndpoint(endpoint);
    return this;
  }

  public OtlpGrpcSpanExporterBuilder setHeaders(Supplier<Map<String, String>> headerSupplier) {
    this.sender.setHeaders(headerSupplier);
    return this;
  }

  public OtlpGrpcSpanExporterBuilder setTimeout(Duration timeout) {
    Objects.requireNonNull(timeout, "timeout");
    this.sender.setTimeout(timeout);
    return this;
  }

  OtlpGrpcSpanExporterBuilder() {
    this(
        new GrpcSenderBuilder<>(
            "",
            "span",
            10L,
            DEFAULT_ENDPOINT,
            () -> createSerializer(),
            "/opentelemetry.proto.collector.trace.v1.TraceService/Export"),
        DEFAULT_MEMORY_MODE);
  }
}
