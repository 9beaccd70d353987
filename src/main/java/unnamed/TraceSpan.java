/*
 * Interface for a tracing span built on Sentry types. A span carries an operation, description,
 * status, tags, data, measurements and an optional throwable, and it records start and finish
 * timestamps. It can start child spans and finish either plainly or with a status and timestamp.
 * It also exposes its span context, a no-op flag and a baggage header built from given third-party
 * keys.
 */
package unnamed;

import io.sentry.Instrumenter;
import io.sentry.MeasurementUnit;
import io.sentry.SpanStatus;

import java.util.List;
import io.sentry.*;

public interface TraceSpan {

    void setDescription(String description);

    io.sentry.r0 getTracer();

    TraceSpan startChild(String op, String description, Timestamp2 startTimestamp, Instrumenter instrumenter);

    void setStatus(SpanStatus status);

    SpanContext getSpanContext();

    boolean isFinished();

    void finish();

    boolean isNoOp();

    String getDescription();

    SpanStatus getStatus();

    void finishWithStatus(SpanStatus status, Timestamp2 finishTimestamp);

    boolean startsBefore(Timestamp2 timestamp);

    TraceSpan setOp(String op);

    void setMeasurement(String key, Number value);

    io.sentry.x0 getSpanHub();

    void setData(String key, Object value);

    void setThrowable(Throwable throwable);

    void setFinalStatus(SpanStatus status);

    io.sentry.c getBaggageHeader(List<String> thirdPartyBaggageKeys);

    void setMeasurementWithUnit(String key, Number value, MeasurementUnit unit);

    Timestamp2 getStartTimestamp();

    Throwable getThrowable();

    TraceSpan setTag(String key, String value);

    Timestamp2 getFinishTimestamp();
}
