/*
 * Injection factory that returns the module's locale on every get() through the static
 * provideLocale method, which throws instead of returning null.
 */
package unnamed;

import dagger.internal.Preconditions;
import java.util.Locale;

public final class LocaleFactory implements Factory<Locale> {
    private final ModuleContract module;

    public LocaleFactory(ModuleContract module) {
        this.module = module;
    }

    public static Locale provideLocale(ModuleContract module) {
        return Preconditions.checkNotNullFromProvides(module.getLocale());
    }

    @Override
    public Locale get() {
        return provideLocale(module);
    }
}
