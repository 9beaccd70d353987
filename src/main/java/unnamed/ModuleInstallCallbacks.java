/*
 * Implements the four module-install callbacks so that each one throws
 * UnsupportedOperationException; any status or response delivered to this object surfaces as that
 * exception on the invoking thread instead of being handled.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallIntentResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;

public class ModuleInstallCallbacks extends ModuleInstallCallbackStub {

  @Override
  public void onFailure(Status status) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void onIntentResult(Status status, ModuleInstallIntentResponse moduleInstallIntentResponse) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void onInstallResult(Status status, ModuleInstallResponse moduleInstallResponse) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void onAvailabilityResult(Status status, ModuleAvailabilityResponse moduleAvailabilityResponse) {
    throw new UnsupportedOperationException();
  }
}
