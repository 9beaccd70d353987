/*
 * Immutable holder of a name, mode, loader and renderer, created only through ConfigBuilder, which
 * takes the name up front and the rest through chained setters.
 */
package unnamed;

public final class ResourceConfig {
    private final ViewSizeResolver renderer;
    private final RequestHandlers.RequestHandler loader;
    private final String name;
    private final int mode;

    /**
     * Copies the builder's current values, so later setter calls on the same builder do not affect
     * configs already built.
     */
    private ResourceConfig(ConfigBuilder builder) {
        this.name = builder.name;
        this.mode = builder.mode;
        this.loader = builder.loader;
        this.renderer = builder.renderer;
    }

    public static ConfigBuilder newBuilder(String name) {
        return new ConfigBuilder(name);
    }

    public RequestHandlers.RequestHandler getLoader() {
        return this.loader;
    }

    public ViewSizeResolver getRenderer() {
        return this.renderer;
    }

    public int getMode() {
        return this.mode;
    }

    public String getName() {
        return this.name;
    }


    public static final class ConfigBuilder {
        private final String name;
        private RequestHandlers.RequestHandler loader;
        private ViewSizeResolver renderer;
        /**
         * Defaults to 0, and loader and renderer default to null, when their setters are never
         * called; build does not check them.
         */
        private int mode;

        private ConfigBuilder(String name) {
            this.name = name;
        }

        /**
         * Each call makes a new config, so one builder can produce several.
         */
        public ResourceConfig build() {
            return new ResourceConfig(this);
        }

        public ConfigBuilder setLoader(RequestHandlers.RequestHandler loader) {
            this.loader = loader;
            return this;
        }


        public ConfigBuilder setRenderer(ViewSizeResolver renderer) {
            this.renderer = renderer;
            return this;
        }

        public ConfigBuilder setMode(int mode) {
            this.mode = mode;
            return this;
        }
    }
}
