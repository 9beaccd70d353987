/*
 * Holds a CameraX Config of capture-request options and returns it unchanged from m(). The nested
 * Builder gathers options into its own mutable config, and build() passes that config through s.a0
 * into a new Camera2Config. fromConfig starts from an empty Builder and gives the source config's
 * c call the capture-request prefix plus a callback that copies each option it receives into the
 * builder. setCaptureRequestOption turns a CaptureRequest.Key into an option through
 * ConfigWrapper.toOption and stores the value, returning the builder so calls can be chained.
 */
package unnamed;

import android.hardware.camera2.CaptureRequest;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.r;

/**
 * Camera2 configuration holding Camera2 capture request key-values.
 */
public class Camera2Config implements androidx.camera.core.impl.v {
    /**
     * Set once by the constructor and never reassigned; m() returns it as it was passed in.
     */
    private final Config config;

    /**
     * Creates a {@link Camera2Config} from the config containing the Camera2 key-values.
     */
    public Camera2Config(Config camera2Config) {
        config = camera2Config;
    }

    @Override
    public Config m() {
        return config;
    }

    /** The builder of {@link Camera2Config}. */
    public static final class Builder implements ConfigBuilder<Camera2Config> {

        private final r mutableConfig;

        public Builder() {
            mutableConfig = r.c0();
        }

        public static Builder fromConfig(Config config) {
            Builder builder = new Builder();
            config.c(
                    "camera2.captureRequest.option.",
                    option -> copyOption(builder, config, option));
            return builder;
        }

        /**
         * The cast lets an option of unknown value type be written together with the values read
         * from config; the method always returns true.
         */
        private static boolean copyOption(Builder builder, Config config, Config.a<?> option) {
            // Use unsafe cast to copy config.
            @SuppressWarnings("unchecked")
            Config.a<Object> objectOption = (Config.a<Object>) option;
            builder.getMutableConfig().p(objectOption, config.h(objectOption), config.a(objectOption));
            return true;
        }

        @Override
        public androidx.camera.core.impl.q getMutableConfig() {
            return mutableConfig;
        }

        public Camera2Config build() {
            return new Camera2Config(androidx.camera.core.impl.s.a0(mutableConfig));
        }

        /**
         * Sets a Camera2 {@link CaptureRequest} option and its value.
         */
        public <ValueT> Builder setCaptureRequestOption(CaptureRequest.Key<ValueT> key,
                ValueT value) {
            Config.a<Object> argument = ConfigWrapper.toOption(key);
            mutableConfig.r(argument, value);
            return this;
        }
    }
}
