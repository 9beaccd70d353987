/*
 * Provides the Boolean MutableValue from FlagSource.getFlag, throwing if that returns null.
 */
package unnamed;

import dagger.internal.Preconditions;

public final class FlagValueProviderFactory implements Factory<MutableValue<Boolean>> {
    public static MutableValue<Boolean> get(FlagSource source) {
        return Preconditions.checkNotNullFromProvides(source.getFlag());
    }
}
