/*
 * Hands out the CoroutineContext that CoroutineModule provides, through a static helper that
 * refuses a null result.
 */
package unnamed;

import dagger.internal.Preconditions;
import kotlin.coroutines.CoroutineContext;

public final class CoroutineContextProvider implements Factory<CoroutineContext> {
    public static CoroutineContext provideCoroutineContext(CoroutineModule coroutineModule) {
        // checkNotNullFromProvides throws if the module returns null, so callers never receive a
        // null context.
        return Preconditions.checkNotNullFromProvides(coroutineModule.provideCoroutineContext());
    }
}
