/*
 * Supplies a configured String for injection. Each get() pulls a String and a DevelopmentManager
 * from its two providers and passes both to ConfigStringModule.provideConfiguredString. The
 * module's result is returned after ProvisionChecks.checkProvided.
 */
package unnamed;

public final class ConfiguredStringFactory implements ModuleFactory<String> {
    private final ConfigStringModule module;
    private final ValueProvider<String> stringProvider;
    private final ValueProvider<DevelopmentManager> configProvider;

    public ConfiguredStringFactory(ConfigStringModule module, ValueProvider<String> stringProvider, ValueProvider<DevelopmentManager> configProvider) {
        this.module = module;
        this.stringProvider = stringProvider;
        this.configProvider = configProvider;
    }

    public static ConfiguredStringFactory create(ConfigStringModule module, ValueProvider<String> stringProvider, ValueProvider<DevelopmentManager> configProvider) {
        return new ConfiguredStringFactory(module, stringProvider, configProvider);
    }

    public static String provideString(ConfigStringModule module, String str, DevelopmentManager developmentManager) {
        return ProvisionChecks.checkProvided(module.provideConfiguredString(str, developmentManager));
    }

    @Override
    public String get() {
        // Nothing is cached, so every call asks both providers again, the string provider first,
        // and runs the module on the current values.
        return provideString(module, stringProvider.get(), configProvider.get());
    }
}
