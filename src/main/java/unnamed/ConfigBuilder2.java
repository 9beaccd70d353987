package unnamed;

/**
 * Builds a {@link Sdk} from its configs, using defaults for those not set.
 */
public final class ConfigBuilder2 {
    /**
     * Set when the builder is created. setProvider(null) replaces it with null, because build
     * applies no default for it.
     */
    private ConfigProvider provider = ConfigProvider.getDefault();
    private Pipeline primaryConfig;
    private SecondaryConfig secondaryConfig;
    private TertiaryConfig tertiaryConfig;

    /**
     * Package-private, so instances come only from this package.
     */
    ConfigBuilder2() {
    }

    /**
     * @return a new {@link Sdk} instance
     */
    public Sdk build() {
        // Primary config
        Pipeline config = primaryConfig;
        if (config == null) {
            config = Pipeline.newBuilder().build();
        }

        // Secondary config
        SecondaryConfig secondaryConfig = this.secondaryConfig;
        if (secondaryConfig == null) {
            secondaryConfig = SecondaryConfig.newBuilder().build();
        }

        // Tertiary config
        TertiaryConfig configuration = tertiaryConfig;
        if (configuration == null) {
            configuration = TertiaryConfig.newBuilder().build();
        }

        return new Sdk(config, secondaryConfig, configuration, provider);
    }

    /**
     * @param provider the {@link ConfigProvider} instance
     * @return this {@link ConfigBuilder2} instance
     */
    public ConfigBuilder2 setProvider(ConfigProvider provider) {
        this.provider = provider;
        return this;
    }

    /**
     * @param config a {@link Pipeline}
     * @return this {@link ConfigBuilder2} instance
     */
    public ConfigBuilder2 setPrimaryConfig(Pipeline config) {
        primaryConfig = config;
        return this;
    }

    /**
     * @param config a {@link SecondaryConfig}
     * @return this {@link ConfigBuilder2} instance
     */
    public ConfigBuilder2 setSecondaryConfig(SecondaryConfig config) {
        secondaryConfig = config;
        return this;
    }

    /**
     * @param config a {@link TertiaryConfig}
     * @return this {@link ConfigBuilder2} instance
     */
    public ConfigBuilder2 setTertiaryConfig(TertiaryConfig config) {
        tertiaryConfig = config;
        return this;
    }
}
