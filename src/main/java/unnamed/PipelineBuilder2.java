/*
 * Collects exporters, processors, targets, a clock, a resource, a config and meter settings, then
 * build passes them all to a new Pipeline. Setters return this for chaining.
 */
package unnamed;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Objects;

public final class PipelineBuilder2 {
    private static final Config DEFAULT_CONFIG;

    static {
        DEFAULT_CONFIG = Config.create();
    }

    private Clock6 clock = Clock6.getDefault();
    private Resource3 resource = Resource3.empty();
    /**
     * This is an identity map: equal but distinct Target objects stay separate entries, and adding
     * the same object twice replaces its TargetConfig with a fresh one.
     */
    private final IdentityHashMap<Target, TargetConfig> targets = new IdentityHashMap<>();
    private final List<PipelineProcessor> processors = new ArrayList<>();
    private final List<PipelineExporter> exporters = new ArrayList<>();
    private Config config = DEFAULT_CONFIG;
    private OptionalProvider<MeterSettings> meterSettings = MeterSettings.defaults();

    PipelineBuilder2() {
    }

    public Pipeline build() {
        // The lists and map go out by reference without being copied here, and meterSettings is
        // resolved only at build time.
        return new Pipeline(this.exporters, this.targets, this.processors, this.clock, this.resource, this.config, this.meterSettings.get());
    }

    public PipelineBuilder2 addTarget(Target target) {
        this.targets.put(target, TargetConfig.create());
        return this;
    }

    public PipelineBuilder2 setResource(Resource3 resource) {
        // Null is rejected with a NullPointerException naming "resource", and the earlier resource
        // stays in place.
        Objects.requireNonNull(resource, "resource");
        this.resource = resource;
        return this;
    }
}
