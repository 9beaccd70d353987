/*
 * Static setters that each write one dependency straight into a field of an AttendanceFragment, a
 * field reachable from this package. The class keeps no state of its own. No method checks its
 * argument, so a null is stored as given. Each method writes a different field and none reads
 * another, so the calls can run in any order. The parameter type and the field assigned, rather
 * than the method name, tell which dependency a method fills.
 */
package com.belrelor.android.app.attendance.secure.ui;

import android.bluetooth.BluetoothAdapter;
import android.location.LocationManager;

import com.belrelor.android.app.attendance.secure.SecureAttendanceVerifier;
import com.belrelor.android.app.dialogs.DialogManager;

import unnamed.AnalyticsTracker;
import unnamed.AttendanceSessionCache;
import unnamed.AttendanceStore;
import unnamed.HoudiniModulesTracker;
import unnamed.CourseSessionController;
import unnamed.DeepLinkStateStore;
import unnamed.DeviceMetrics;
import unnamed.FeatureFlagService;
import unnamed.MetricManager;
import unnamed.ResourceProvider;
import unnamed.SignInStateSubject;
import kotlinx.coroutines.flow.MutableStateFlow;
import unnamed.AttendanceRepository;

// Assigns injected dependencies to the fields of AttendanceFragment.
public final class AttendanceFragmentInjector {
    /**
     * Fills codeSubject, the mutable flow of strings the fragment reads.
     */
    public static void injectStringProvider(AttendanceFragment fragment, MutableStateFlow<String> codeSubject) {
        fragment.codeSubject = codeSubject;
    }

    public static void injectSessionStore(AttendanceFragment fragment, AnalyticsTracker analyticsTracker) {
        fragment.analyticsTracker = analyticsTracker;
    }

    public static void injectCourseRepository(AttendanceFragment fragment, AttendanceStore courseRepository) {
        fragment.attendanceStore = courseRepository;
    }

    /**
     * Fills the networkClient field with an AttendanceSessionCache.
     */
    public static void injectUserRepository(AttendanceFragment fragment, AttendanceSessionCache networkClient) {
        fragment.networkClient = networkClient;
    }

    public static void injectBluetoothAdapter(AttendanceFragment fragment, BluetoothAdapter bluetoothAdapter) {
        fragment.bluetoothAdapter = bluetoothAdapter;
    }

    /**
     * Fills the sessionStore field with a HoudiniModulesTracker.
     */
    public static void injectTimeProvider(AttendanceFragment fragment, HoudiniModulesTracker sessionStore) {
        fragment.sessionStore = sessionStore;
    }

    /**
     * Fills the clock field with a CourseSessionController.
     */
    public static void injectBeaconScanner(AttendanceFragment fragment, CourseSessionController clock) {
        fragment.clock = clock;
    }

    public static void injectCrashReporter(AttendanceFragment fragment, com.google.firebase.crashlytics.FirebaseCrashlytics crashReporter) {
        fragment.crashReporter = crashReporter;
    }

    /**
     * Fills the tokenProvider field with a DeepLinkStateStore.
     */
    public static void injectNetworkClient(AttendanceFragment fragment, DeepLinkStateStore tokenProvider) {
        fragment.tokenProvider = tokenProvider;
    }

    /**
     * Fills bluetoothStateProvider with a SignInStateSubject that carries DeviceMetrics.
     */
    public static void injectResultCallback(AttendanceFragment fragment, SignInStateSubject<DeviceMetrics> bluetoothStateProvider) {
        fragment.bluetoothStateProvider = bluetoothStateProvider;
    }

    public static void injectDialogManager(AttendanceFragment fragment, DialogManager dialogs) {
        fragment.dialogs = dialogs;
    }

    /**
     * Fills the logger field with a FeatureFlagService.
     */
    public static void injectRouter(AttendanceFragment fragment, FeatureFlagService logger) {
        fragment.logger = logger;
    }

    public static void injectPreferences(AttendanceFragment fragment, AttendanceRepository attendanceRepository) {
        fragment.attendanceRepository = attendanceRepository;
    }

    public static void injectLocationManager(AttendanceFragment fragment, LocationManager locationManager) {
        fragment.locationManager = locationManager;
    }

    /**
     * Fills the permissionChecker field with a MetricManager.
     */
    public static void injectClock(AttendanceFragment fragment, MetricManager permissionChecker) {
        fragment.permissionChecker = permissionChecker;
    }

    /**
     * Fills the stringProvider field with a ResourceProvider.
     */
    public static void injectAnalytics(AttendanceFragment fragment, ResourceProvider stringProvider) {
        fragment.stringProvider = stringProvider;
    }

    public static void injectVerifier(AttendanceFragment fragment, SecureAttendanceVerifier verifier) {
        fragment.verifier = verifier;
    }
}
