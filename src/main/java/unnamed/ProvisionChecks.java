package unnamed;

import dagger.internal.Preconditions;

/**
 * The null checks that the DI factories apply to what a module provides: each returns its argument,
 * and throws NullPointerException on null.
 */
public final class ProvisionChecks {
    private ProvisionChecks() {
    }

    public static <T> T checkNotNull(T value) {
        return Preconditions.checkNotNull(value);
    }

    public static <T> T checkNotNullFromProvides(T value) {
        return Preconditions.checkNotNullFromProvides(value);
    }

    public static <T> T checkProvided(T value) {
        return Preconditions.checkNotNullFromProvides(value);
    }
}
