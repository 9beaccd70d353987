/*
 * Collects settings for a Pipeline, starting from the defaults set in the constructor. build
 * passes them, together with the listeners added so far, to the Pipeline constructor. Only the
 * resource and the sampler can be changed here, and each setter rejects null with a
 * NullPointerException that names the argument. Listeners are appended in call order. The default
 * sampler is Sampler.parentBased over Sampler.alwaysOff.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Supplier;

public final class PipelineBuilder {
  private static final Sampler DEFAULT_SAMPLER = Sampler.parentBased(Sampler.alwaysOff());
  private final List<CompositeExporter> listeners = new ArrayList<>();
  private Clock6 settings;
  private Timer timer;
  private Resource3 resource;
  private Supplier<WorkerFactory> workerFactory;
  private Sampler sampler;
  private OptionalProvider<Flag> provider;

  PipelineBuilder() {
    this.settings = Clock6.getDefault();
    this.timer = Timer.create();
    this.resource = Resource3.getDefault();
    this.workerFactory = WorkerFactory::getDefault;
    this.sampler = DEFAULT_SAMPLER;
    this.provider = Flag.getSource();
  }

  public PipelineBuilder addListener(CompositeExporter listener) {
    listeners.add(listener);
    return this;
  }

  public Pipeline build() {
    // provider.build() runs on every build call, and the listeners list field itself is handed to
    // each Pipeline.
    return new Pipeline(
            settings,
            timer,
            resource,
            workerFactory,
            sampler,
            listeners,
            provider.build());
  }

  public PipelineBuilder setResource(Resource3 resource) {
    Objects.requireNonNull(resource, "resource");
    this.resource = resource;
    return this;
  }

  public PipelineBuilder setSampler(Sampler sampler) {
    Objects.requireNonNull(sampler, "sampler");
    this.sampler = sampler;
    return this;
  }
}
