package com.belrelor.android.app.attendance.secure.ui;

import com.belrelor.android.app.attendance.AttendanceAnalyticsUseCase;

import unnamed.BaseContract;

/**
 * getAttendanceState(), isSubmitting() and isProximityAvailable() are queries. Every other method
 * is a UI command.
 */
interface AttendanceView extends BaseContract {
    void showProgress();

    AttendanceState getAttendanceState();

    boolean isSubmitting();

    void submitAttendanceCode(String code, boolean secure, boolean skippedCheck, AttendanceAnalyticsUseCase.AttendanceCodeSource source);

    void startBluetoothScan();

    void stopBluetoothScan();

    void requestLocationPermission();

    boolean isProximityAvailable();

    void enableProximityCheck();

    /** Fetches the session again and shows the screen it calls for. */
    void onRetry();

    /** The typed code changed: clears any error shown under it. */
    void onCodeChanged(String text);

    void onBluetoothDisabled();

    /** A service (Bluetooth, location) was switched on or off: the screen is worked out again. */
    void onServicesChanged();

    /** A permission was granted or refused: the screen is worked out again. */
    void onPermissionsChanged();

    /** Asks for the first missing permission or service the session needs. */
    void requestMissingServices();

    /** The student has read the result: the screen closes. */
    void onResultAcknowledged();

    // The screen's names for the same requests.

    default void showErrorMessage(String text) {
        onCodeChanged(text);
    }

    default void showIncorrectCode() {
        onPermissionsChanged();
    }

    default void dismissDialog() {
        onServicesChanged();
    }

    default void onLocationSettingsResolved() {
        onServicesChanged();
    }

    default void startAdvertising() {
        requestMissingServices();
    }
}
