/*
 * Assigns the given factory to the fragment's viewModelFactory field, with no null check and no
 * return value.
 */
package unnamed;

import com.belrelor.android.app.attendance.secure.ui.AttendanceQrCodeFragment;

public final class QrCodeFragmentInjector {

  public static void injectQrCodeModel(
      AttendanceQrCodeFragment instance, AttendanceViewModelFactory qrCodeModel) {
    instance.viewModelFactory = qrCodeModel;
  }
}
