package unnamed;

import android.app.Application;
import android.content.Context;

public class ProcessNameUtils {
  public static String getCurrentProcessName(Context context) {
    // Application.getProcessName requires API 28 or later.
    return Application.getProcessName();
  }

  public static boolean isMainProcess(final Application application) {
    // the process name should be the same as the package name for the main process
    String packageName = application.getApplicationInfo().processName;
    // Falls back to the package name when no process name is declared.
    if (packageName == null) {
      packageName = application.getPackageName();
    }

    final String processName = getCurrentProcessName(application);
    // A null current name never counts as the main process.
    return processName != null && processName.equals(packageName);
  }
}
