/*
 * Injection factory returning the String MutableSharedFlow from CoroutineModule.provideEventFlow,
 * passed through ProvisionChecks.checkProvided.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableSharedFlow;

public final class StringResultProvider implements Factory<MutableSharedFlow<String>> {
    private final CoroutineModule delegate;

    public StringResultProvider(CoroutineModule delegate) {
        this.delegate = delegate;
    }

    @Override
    public MutableSharedFlow<String> get() {
        // Asks the module again on each call; no instance is kept here.
        return provideString(delegate);
    }

    public static MutableSharedFlow<String> provideString(CoroutineModule delegate) {
        return ProvisionChecks.checkProvided(delegate.provideEventFlow());
    }
}
