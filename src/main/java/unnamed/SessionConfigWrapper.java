/*
 * Wraps a camera2 SessionConfiguration behind the private SessionImpl interface, so callers work
 * with OutputConfigWrapper and InputConfigWrapper instead of platform types. The public
 * constructor builds the platform configuration through SessionImplApi28, converting wrappers with
 * toOutputConfigurations. SessionImplApi28 then reads the outputs back into wrappers with
 * wrapOutputConfigurations. Setters change the held SessionConfiguration, getSessionObject returns
 * it, and equals and hashCode delegate to it.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.InputConfiguration;
import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.SessionConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

public final class SessionConfigWrapper {
    /**
     * Always a SessionImplApi28 here, since SessionConfiguration exists only from Android API
     * level 28.
     */
    private final SessionImpl mImpl;

    private interface SessionImpl {
        Object getSessionObject();

        void setInputConfiguration(InputConfigWrapper inputConfigWrapper);

        void setSessionParameters(CaptureRequest captureRequest);
    }

    public SessionConfigWrapper(int sessionType, List<OutputConfigWrapper> outputs, Executor executor, CameraCaptureSession.StateCallback stateCallback) {
        this.mImpl = new SessionImplApi28(sessionType, outputs, executor, stateCallback);
    }

    /**
     * Order and size are kept; each wrapper's unwrap() must return an OutputConfiguration, or the
     * cast throws ClassCastException.
     */
    public static List<OutputConfiguration> toOutputConfigurations(List<OutputConfigWrapper> configs) {
        List<OutputConfiguration> outputConfigs = new ArrayList<>(configs.size());
        for (OutputConfigWrapper config : configs) {
            outputConfigs.add((OutputConfiguration) config.unwrap());
        }
        return outputConfigs;
    }

    /**
     * Inverse of toOutputConfigurations, wrapping each platform output in the same order.
     */
    static List<OutputConfigWrapper> wrapOutputConfigurations(List<OutputConfiguration> outputConfigs) {
        List<OutputConfigWrapper> configs = new ArrayList<>(outputConfigs.size());
        for (OutputConfiguration outputConfig : outputConfigs) {
            configs.add(OutputConfigWrapper.wrap(outputConfig));
        }
        return configs;
    }

    public void setInputConfiguration(InputConfigWrapper config) {
        // The wrapper's unwrap() must return an InputConfiguration for the cast inside the
        // implementation.
        this.mImpl.setInputConfiguration(config);
    }

    public void setSessionParameters(CaptureRequest parameters) {
        this.mImpl.setSessionParameters(parameters);
    }

    public Object getSessionObject() {
        return this.mImpl.getSessionObject();
    }

    @Override
    public boolean equals(Object object) {
        // Null and objects of other types are never equal; two wrappers are equal when their
        // SessionConfigurations are equal.
        if (!(object instanceof SessionConfigWrapper)) {
            return false;
        }
        return this.mImpl.equals(((SessionConfigWrapper) object).mImpl);
    }

    @Override
    public int hashCode() {
        // Delegates like equals, so equal wrappers always have equal hash codes.
        return this.mImpl.hashCode();
    }

    private static final class SessionImplApi28 implements SessionImpl {
        private final SessionConfiguration mSessionConfig;
        /**
         * Wrapped outputs captured once at construction, in an unmodifiable list.
         */
        private final List<OutputConfigWrapper> mOutputConfigs;

        SessionImplApi28(Object sessionConfig) {
            this.mSessionConfig = (SessionConfiguration) sessionConfig;
            // Read from the configuration once, so later output changes on the platform object are
            // not reflected here.
            this.mOutputConfigs = Collections.unmodifiableList(SessionConfigWrapper.wrapOutputConfigurations(this.mSessionConfig.getOutputConfigurations()));
        }

        @Override
        public void setInputConfiguration(InputConfigWrapper inputConfig) {
            this.mSessionConfig.setInputConfiguration((InputConfiguration) inputConfig.unwrap());
        }

        @Override
        public Object getSessionObject() {
            return this.mSessionConfig;
        }

        @Override
        public void setSessionParameters(CaptureRequest params) {
            this.mSessionConfig.setSessionParameters(params);
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof SessionImplApi28)) {
                return false;
            }
            // Objects.equals treats two null configurations as equal and otherwise uses
            // SessionConfiguration.equals.
            return Objects.equals(this.mSessionConfig, ((SessionImplApi28) o).mSessionConfig);
        }

        @Override
        public int hashCode() {
            return this.mSessionConfig.hashCode();
        }

        SessionImplApi28(int sessionType, List<OutputConfigWrapper> outputs, Executor executor, CameraCaptureSession.StateCallback stateCallback) {
            // Outputs are unwrapped into the new platform configuration and then wrapped again by
            // the other constructor, so both paths fill mOutputConfigs the same way.
            this(new SessionConfiguration(sessionType, SessionConfigWrapper.toOutputConfigurations(outputs), executor, stateCallback));
        }
    }
}
