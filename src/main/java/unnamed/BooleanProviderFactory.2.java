package unnamed;

public final class BooleanProviderFactory implements BindingFactory<MutableValue<Boolean>> {
    public static MutableValue<Boolean> get(FlagSource source) {
        // The flag object comes from source; null is rejected rather than returned.
        return Preconditions.checkNotNullFromProvides(source.getFlag());
    }
}
