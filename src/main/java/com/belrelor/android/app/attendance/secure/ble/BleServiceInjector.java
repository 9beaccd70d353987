/*
 * Static setters, one for each of BleService's four package-private injected fields; each call
 * overwrites whatever value that field held before.
 */
package com.belrelor.android.app.attendance.secure.ble;

import androidx.work.WorkManager;

import unnamed.ForegroundServiceLauncher;
import unnamed.MetricManager;
import unnamed.SessionManager;

// Assigns the injected dependencies of BleService.
public final class BleServiceInjector {
    /**
     * serviceController is used in onCreate, onDestroy, finishTask and the logout listener.
     */
    public static void setServiceController(BleService service, ForegroundServiceLauncher serviceController) {
        service.serviceController = serviceController;
    }

    public static void setErrorReporter(BleService service, MetricManager errorReporter) {
        service.errorReporter = errorReporter;
    }

    public static void setListenerRegistry(BleService service, SessionManager listenerRegistry) {
        service.listenerRegistry = listenerRegistry;
    }

    public static void setWorkManager(BleService service, WorkManager workManager) {
        service.workManager = workManager;
    }
}
