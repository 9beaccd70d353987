/*
 * Sampling contract for traces: implementations decide per span through shouldSample and describe
 * themselves through getDescription, while the static methods return the shared always-on and
 * always-off instances, a trace-id ratio sampler, or a parent-based sampler built from a root
 * sampler.
 */
package unnamed;

import io.opentelemetry.api.trace.SpanKind;

import java.util.List;
import io.opentelemetry.sdk.trace.samplers.*;

public interface Sampler {

  static Sampler alwaysOn() {
    return AlwaysOnSampler.INSTANCE;
  }

  static Sampler alwaysOff() {
    return AlwaysOffSampler.INSTANCE;
  }

  static Sampler parentBased(Sampler rootSampler) {
    return parentBasedBuilder(rootSampler).build();
  }

  static Sampler traceIdRatio(double ratio) {
    return TraceIdRatioSampler.create(ratio);

  }

  static ParentBasedSamplerBuilder parentBasedBuilder(Sampler rootSampler) {
    return new ParentBasedSamplerBuilder(rootSampler);
  }

  SamplingResult shouldSample(
      LogContext parentContext,
      String traceId,
      String name,
      SpanKind spanKind,
      AttributeMap attributes,
      List<SpanLink> parentLinks);

  String getDescription();
}
