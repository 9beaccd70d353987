package unnamed;

public final class StringProviderFactory implements Provider2<MutableValue2<String>> {
    public static MutableValue2<String> provide(StringSource stringSource) {
        return Preconditions.f(stringSource.d());
    }
}
