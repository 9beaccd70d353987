/*
 * Reports the current process name and whether the process is isolated, computing each once and
 * keeping it in a static field. Isolation is read directly on newer platforms and reflectively on
 * older ones, with false as the fallback.
 */
package unnamed;

import android.app.Application;
import android.os.Process;

import com.google.android.gms.internal.common.zzab;
import com.google.android.gms.internal.common.zzac;
import com.google.android.gms.internal.common.zzl;

public class ProcessInfo {

    /**
     * Null until the first isIsolated call, then holds the answer for the rest of the process.
     */
    private static Boolean isolated;

    private static String processName;

    public static String getProcessName() {
        if (processName == null) {
            processName = Application.getProcessName();
        }
        return processName;
    }

    public static boolean isIsolated() {
        if (isolated == null) {
            if (!BuildVersion.isAtLeastP()) {
                try {
                    // Older platforms: look the hidden method up reflectively
                    Object value = zzl.zza(Process.class, "isIsolated");
                    Object[] args = new Object[0];
                    if (value == null) {
                        throw new zzac(zzab.zza("expected a non-null reference", args));
                    }
                    isolated = (Boolean) value;
                } catch (ReflectiveOperationException ignored) {
                    // If the reflective lookup fails, the process is treated as not isolated and
                    // that false is cached too.
                    isolated = false;
                }
            } else {
                isolated = Process.isIsolated();
            }
        }
        return isolated;
    }
}
