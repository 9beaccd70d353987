/*
 * Collects options for a JsonMetricWriter. It starts from a clock shared by all builders, the
 * default JSON converter, wrapper objects on, immutable data mode, and a logger-backed writer
 * named "metrics". build() checks the mode combination before it constructs the writer.
 */
package unnamed;

import io.opentelemetry.sdk.common.export.MemoryMode;

import java.util.logging.Logger;

public final class MetricWriterBuilder
{
	private static final MetricClock DEFAULT_CLOCK = MetricClock.create();
	private MetricClock clock = DEFAULT_CLOCK;
	private JsonConverter converter = JsonConverter.getDefault();
	private boolean wrapperJsonObject = true;
	private MemoryMode memoryMode = MemoryMode.IMMUTABLE_DATA;

	private final Logger logger;
	private MetricWriter writer;

	public MetricWriterBuilder(Logger logger)
	{
		this.logger = logger;
		this.writer = new LoggingMetricWriter(logger, "metrics");
	}

	public JsonMetricWriter build()
	{
		// Reusable data mode is accepted only with wrapper JSON objects on; the default immutable
		// mode works either way.
		if (memoryMode == MemoryMode.REUSABLE_DATA && !wrapperJsonObject)
		{
			throw new IllegalArgumentException("Reusable data mode is not supported without wrapperJsonObject");
		}

		return new JsonMetricWriter(logger, writer, wrapperJsonObject, memoryMode, clock, converter);
	}

	public MetricWriterBuilder setWrapperJsonObject(boolean wrapperJsonObject)
	{
		this.wrapperJsonObject = wrapperJsonObject;
		return this;
	}
}
