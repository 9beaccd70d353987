package unnamed;

public final class StringResultProvider implements Provider2<MutableEventFlow<String>> {
    @Override
    public MutableEventFlow<String> get() {
        return provideString(null);
    }

    /**
     * Static form that passes the module's event flow through checkProvided.
     */
    public static MutableEventFlow<String> provideString(CoroutineModule delegate) {
        return ProvisionChecks.checkProvided(delegate.provideEventFlow());
    }
}
