/*
 * Holds an InputConfiguration behind the private InputConfig interface. Api31InputConfig is picked
 * on API level S and later, BaseInputConfig otherwise. Api31InputConfig adds no members, so both
 * paths behave the same. equals, hashCode and toString all delegate to the wrapped configuration.
 */
package unnamed;

import android.hardware.camera2.params.InputConfiguration;
import android.os.Build;

import java.util.Objects;

/**
 * Wrapper for {@link InputConfiguration}.
 */
public final class InputConfigWrapper {

    private interface InputConfig {
        Object unwrap();
    }

    private final InputConfig impl;

    private InputConfigWrapper(InputConfig impl) {
        this.impl = impl;
    }

    /**
     * Null in gives null out. A non-null argument that is not an InputConfiguration fails with
     * ClassCastException inside the BaseInputConfig constructor.
     */
    public static InputConfigWrapper wrap(Object inputConfig) {
        if (inputConfig == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return new InputConfigWrapper(new Api31InputConfig(inputConfig));
        } else {
            return new InputConfigWrapper(new BaseInputConfig(inputConfig));
        }
    }

    public Object unwrap() {
        return impl.unwrap();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof InputConfigWrapper)) {
            return false;
        }
        // Compares the inner impls, so two wrappers around equal configurations are equal,
        // whichever subclass each one picked.
        return impl.equals(((InputConfigWrapper) o).impl);
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }

    @Override
    public String toString() {
        return impl.toString();
    }

    private static final class Api31InputConfig extends BaseInputConfig {

        Api31InputConfig(Object inputConfig) {
            super(inputConfig);
        }

    }

    private static class BaseInputConfig implements InputConfig {
        private final InputConfiguration configuration;

        BaseInputConfig(Object inputConfig) {
            this.configuration = (InputConfiguration) inputConfig;
        }

        @Override
        public Object unwrap() {
            return configuration;
        }

        @Override
        public boolean equals(Object o) {
            // Accepts any InputConfig and compares the unwrapped objects, so equality depends only
            // on the wrapped configuration.
            if (!(o instanceof  InputConfig)) {
                return false;
            }
            return Objects.equals(configuration, ((InputConfig) o).unwrap());
        }

        @Override
        public int hashCode() {
            // configuration cannot be null here: wrap returns early on null, and wrap is the only
            // place these objects are created.
            return configuration.hashCode();
        }

        @Override
        public String toString() {
            return configuration.toString();
        }
    }

}
