/*
 * Static setters that write each dependency straight into the service's package-private fields, so
 * code outside the instance can supply its two launchers, the verifier and the session monitor.
 */
package com.belrelor.android.app.attendance.secure;

import unnamed.ForegroundServiceLauncher;
import unnamed.SessionManager;

public final class SecureAttendanceServiceInjector {
    /**
     * Kept separate from the attendance controller. The timeout task stops the service through
     * both.
     */
    public static void setTimeoutController (
            SecureAttendanceService receiver,
            ForegroundServiceLauncher l
    ) {
        receiver.timeoutServiceController = l;
    }

    public static void setAttendanceController (
            SecureAttendanceService receiver,
            ForegroundServiceLauncher l
    ) {
        receiver.serviceController = l;
    }

    public static void setVerifier(SecureAttendanceService receiver, SecureAttendanceVerifier v) {
        receiver.attendanceVerifier = v;
    }

    public static void setNetworkMonitor(SecureAttendanceService receiver, SessionManager s) {
        receiver.networkMonitor = s;
    }
}
