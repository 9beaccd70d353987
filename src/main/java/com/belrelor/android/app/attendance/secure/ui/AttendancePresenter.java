package com.belrelor.android.app.attendance.secure.ui;

import unnamed.BoundContract;

interface AttendancePresenter extends BoundContract<AttendanceView> {
    void setProgressVisible(boolean isVisible);

    void showResult(AttendanceState attendanceState);

    void setRetryVisible(boolean isVisible);

    void showProximityPrompt();

    /** Shows the text as the code field's error; null clears it. */
    void showCourseName(String courseName);

    /** Shows the text briefly and closes the screen. */
    void showStudentId(String studentId);

    /** Asks for the Bluetooth permissions the secure check-in needs. */
    void clearInput();

    void close();

    void showLocationPrompt();

    /** Shows the code entry screen. */
    void updateStatusFlags(boolean showProximity, boolean showBluetoothPrompt, boolean showLocationPrompt);

    /** Shows the screen that asks for the services the session needs. */
    void showRetry();

    void showSecureWarning();

    void refresh();

    boolean hasMissingBluetoothPermissions();

    boolean hasMissingLocationPermissions();

    boolean isBusy();

    void cancelPendingRequests();

    void ensureBluetoothEnabled();

    void hideKeyboard();

    void requestLocationPermissions();

    void setCode(String code);

    void setCodeProgressVisible(boolean isVisible);

    void setInPersonChecked(boolean isChecked);

    void setMessage(String message);

    void showAttemptsRemaining(int remaining);

    void showLoading();

    void showQrCodeScanner(AttendanceState attendanceState, Boolean isInPerson);

    void showScanView();

    void showUnsupportedSignalDialog(Boolean isGps);

    void updateBluetoothState(boolean isBluetoothReady);

    void updateLocationState(boolean isLocationReady);

    /** Reads the text out to accessibility services. */
    void announce(String message);

    /** Tells the student a typed code can't be taken while location sharing is on. */
    void showManualEntryBlocked();

    // The presenter's names for the same commands.

    default void showStatusScreen() {
        showLoading();
    }

    default void showServiceRequestScreen() {
        showRetry();
    }

    default void showEnterCodeScreen(boolean showProximity, boolean showQrButton, boolean openScanner) {
        updateStatusFlags(showProximity, showQrButton, openScanner);
    }

    default void showScanningScreen() {
        showScanView();
    }

    default void showResultScreen(AttendanceState attendanceState) {
        showResult(attendanceState);
    }

    default void setRemainingAttempts(int remaining) {
        showAttemptsRemaining(remaining);
    }

    default void showErrorText(String message) {
        setMessage(message);
    }

    default void showProgress(boolean isVisible) {
        setProgressVisible(isVisible);
    }

    default void setBluetoothRequestVisible(boolean isReady) {
        updateBluetoothState(isReady);
    }

    default void setLocationRequestVisible(boolean isReady) {
        updateLocationState(isReady);
    }

    default void resetServiceRequestViews() {
        cancelPendingRequests();
    }

    default void refreshServiceRequestViews() {
        refresh();
    }

    default void requestBluetoothEnable() {
        ensureBluetoothEnabled();
    }

    /** Bluetooth is switched on. */
    default void hideProgress() {
        ensureBluetoothEnabled();
    }

    /** Location permissions are asked for. */
    default void startAdvertising() {
        requestLocationPermissions();
    }

    /** Location permissions are missing: the presenter then asks for the location service (startAdvertising). */
    default boolean isBluetoothEnabled() {
        return hasMissingLocationPermissions();
    }

    /** Bluetooth permissions are missing: the presenter then asks for the Bluetooth service (clearInput). */
    default boolean isLocationEnabled() {
        return hasMissingBluetoothPermissions();
    }

    default void setCodeEntryEnabled(boolean isEnabled) {
        setCodeProgressVisible(!isEnabled);
    }

    default void showCode(String code) {
        setCode(code);
    }

    /** A code is being submitted. */
    default void setSecure(boolean isSubmitting) {
        setCodeProgressVisible(isSubmitting);
    }

    default void setSubmitted(Boolean isSubmitted) {
        setInPersonChecked(Boolean.TRUE.equals(isSubmitted));
    }
}
