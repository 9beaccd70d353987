/*
 * Immutable holder of a feature's enabled flag, optional threshold and weight, and a combine flag
 * that counts only when the feature is enabled.
 */
package unnamed;

public final class FeatureSettings {
    private final Boolean combined;
    private final Boolean enabled;
    private final Double threshold;
    private final Double weight;

    /**
     * Chains through the two-argument constructor, so threshold ends up null, combine FALSE and
     * weight null.
     */
    public FeatureSettings(Boolean enabled) {
        this(enabled, null);
    }

    public Double getWeight() {
        return this.weight;
    }

    public Boolean getCombined() {
        return this.combined;
    }

    public Double getThreshold() {
        return this.threshold;
    }

    public Boolean getEnabled() {
        return this.enabled;
    }

    public FeatureSettings(Boolean enabled, Double threshold) {
        this(enabled, threshold, Boolean.FALSE, null);
    }

    public FeatureSettings(Boolean enabled, Double threshold, Boolean combine, Double weight) {
        this.enabled = enabled;
        this.threshold = threshold;
        // Both Booleans are unboxed here, so a null enabled or combine throws
        // NullPointerException; for example (false, 0.5, true, 1.0) gives combined false.
        this.combined = enabled && combine;
        this.weight = weight;
    }
}
