package com.belrelor.android.app.attendance.secure.ui;

import com.belrelor.android.app.attendance.AttendanceAnalyticsUseCase;

import unnamed.BaseContract;

/**
 * getAttendanceState(), isSubmitting() and isProximityAvailable() are queries. Every other method
 * is a UI command.
 */
interface AttendanceView extends BaseContract {
    void showProgress();

    void hideKeyboard();

    void showErrorMessage(String message);

    void clearCode();

    void showIncorrectCode();

    void dismissDialog();

    AttendanceState getAttendanceState();

    boolean isSubmitting();

    void submitAttendanceCode(String code, boolean secure, boolean skippedCheck, AttendanceAnalyticsUseCase.AttendanceCodeSource source);

    void startBluetoothScan();

    void stopBluetoothScan();

    void requestLocationPermission();

    boolean isProximityAvailable();

    void enableProximityCheck();
}
