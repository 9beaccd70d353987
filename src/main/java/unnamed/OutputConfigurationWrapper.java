/*
 * Wraps a camera2 output object passed to the base class; addSurface and enableSurfaceSharing cast
 * getOutput() to OutputConfiguration and call the matching method.
 */
package unnamed;

import android.hardware.camera2.params.OutputConfiguration;
import android.view.Surface;

class OutputConfigurationWrapper extends SurfaceConfigBase {
  OutputConfigurationWrapper(Object output) {
    super(output);
  }

  @Override
  public void addSurface(final Surface surface) {
    ((OutputConfiguration) getOutput()).addSurface(surface);
  }

  @Override
  public void enableSurfaceSharing() {
    ((OutputConfiguration) getOutput()).enableSurfaceSharing();
  }

  @Override
  final boolean isSurfaceSharingEnabled() {
    // Always throws an AssertionError whose message rules out calls on API 26 or higher.
    throw new AssertionError("isSurfaceSharingEnabled() should not be called on API >= 26");
  }

  @Override
  public Object getOutput() {
    throw null;
  }
}
