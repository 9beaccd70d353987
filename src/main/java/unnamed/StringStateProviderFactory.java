/*
 * Supplies, through provide, the MutableStateFlow<String> that stringSource.d() returns, throwing
 * rather than returning null.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import dagger.internal.Preconditions;

public final class StringStateProviderFactory implements Factory<MutableStateFlow<String>> {
    public static MutableStateFlow<String> provide(StringSource stringSource) {
        return Preconditions.checkNotNullFromProvides(stringSource.d());
    }
}
