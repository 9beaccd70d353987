package unnamed;

import android.hardware.camera2.CameraCharacteristics;

/**
 * Stateless static helpers over camera characteristics.
 */
final class CameraCapabilities {
  /**
   * Query camera device characteristics, returning the capabilities as a boolean value.  Returns
   * true if the capability is present, false if it is not.
   *
   * @param characteristics The characteristics to check for the supplied capability.
   * @param capability The capability to check for.
   * @return capability true if it is present, false if not.
   */
  public static boolean hasCapability(
      CameraCharacteristicsWrapper characteristics, int capability) {
    // A null array, when the device reports no capabilities, makes the result false rather than
    // throwing.
    int[] capabilities =
        characteristics.get(
            CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
    if (capabilities != null) {
      for (int c : capabilities) {
        if (c == capability) {
          return true;
        }
      }
    }
    return false;
  }
}
