/*
 * Wraps another CameraInfo2 and forwards every overridden call to it, passing the arguments
 * through and returning the delegate's result unchanged. A subclass can override a single method
 * to change one answer while every other answer still comes from the wrapped instance. Callback
 * registration and removal both go straight to the delegate, so the same callback object must be
 * passed to both for removal to match.
 */
package unnamed;

import android.util.Size;

import java.util.List;
import java.util.concurrent.Executor;
import androidx.camera.core.*;

public class ForwardingCameraInfo implements CameraInfo2 {

    /**
     * Set once in the constructor and never replaced; the constructor does not check it for null,
     * so a null delegate only fails on the first forwarded call.
     */
    private final CameraInfo2 delegate;

    public ForwardingCameraInfo(CameraInfo2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public int getSensorRotation() {
        return delegate.getSensorRotation();
    }

    @Override
    public String getCameraId() {
        return delegate.getCameraId();
    }

    @Override
    public int getHardwareLevel() {
        return delegate.getHardwareLevel();
    }

    @Override
    public void registerCallback(Executor executor, CameraCallback callback) {
        delegate.registerCallback(executor, callback);
    }

    @Override
    public List<Size> getOutputSizes(int format) {
        return delegate.getOutputSizes(format);
    }

    @Override
    public CameraState getState() {
        return delegate.getState();
    }

    @Override
    public List<Size> getHighResolutionSizes(int format) {
        return delegate.getHighResolutionSizes(format);
    }

    @Override
    public void unregisterCallback(CameraCallback callback) {
        delegate.unregisterCallback(callback);
    }

    /**
     * Returns the delegate's parent itself, not a forwarding wrapper around it, so code that walks
     * up from here leaves any behaviour a subclass overrides.
     */
    @Override
    public CameraInfo2 getParentInfo() {
        return delegate.getParentInfo();
    }

    @Override
    public String getPhysicalId() {
        return delegate.getPhysicalId();
    }

    @Override
    public int getFormatSupport(int format) {
        return delegate.getFormatSupport(format);
    }
}
