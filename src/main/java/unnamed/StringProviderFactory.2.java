package unnamed;

import dagger.internal.Preconditions;

public final class StringProviderFactory implements Provider2<MutableValue2<String>> {
    public static MutableValue2<String> provide(StringSource stringSource) {
        return Preconditions.checkNotNullFromProvides(stringSource.d());
    }
}
