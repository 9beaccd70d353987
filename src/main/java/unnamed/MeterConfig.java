/*
 * Immutable settings value holding one enabled flag, compared and hashed by that flag alone.
 */
package unnamed;

final class MeterConfig extends MeterSettings {
    private final boolean enabled;

    MeterConfig(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof MeterSettings) {
            // Any MeterSettings with the same isEnabled() result counts as equal.
            MeterSettings that = (MeterSettings)o;
            return this.enabled == that.isEnabled();
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        // Mixes in 1231 for true and 1237 for false, the constants Boolean.hashCode uses, giving
        // 1000003 ^ 1231 when enabled.
        h$ ^= this.enabled ? 1231 : 1237;
        return h$;
    }

    @Override
    public String toString() {
        return "MeterConfig{enabled=" + this.enabled + "}";
    }
}
