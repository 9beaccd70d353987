package com.belrelor.android.app.attendance.secure.ui;

import unnamed.BoundContract;

interface AttendancePresenter extends BoundContract<AttendanceView> {
    void setProgressVisible(boolean isVisible);

    void showCodeEntry();

    void setCodeEntryEnabled(boolean isEnabled);

    boolean isBluetoothEnabled();

    void showMessageRes(int resId);

    void hideProgress();

    void navigateBack();

    /**
     * Takes a boxed Boolean, so null is a third possible value, and unboxing it throws.
     */
    void setSubmitted(Boolean isSubmitted);

    void requestBluetoothEnable();

    boolean isLocationEnabled();

    void showResult(AttendanceState attendanceState);

    void setRetryVisible(boolean isVisible);

    void startAdvertising();

    void setBluetoothAvailable(boolean isAvailable);

    void showProximityPrompt();

    void showCourseName(String courseName);

    void showStudentId(String studentId);

    void clearInput();

    void close();

    void showLocationPrompt();

    /**
     * The three flags are independent, so any combination of proximity, Bluetooth and location
     * prompts can be shown at once.
     */
    void updateStatusFlags(boolean showProximity, boolean showBluetoothPrompt, boolean showLocationPrompt);

    void showRetry();

    void showSecureWarning();

    void showCode(String code);

    void showErrorText(String msg);

    void finishAttendance();

    /**
     * The flag is a boxed Boolean here as well, so handle null before unboxing.
     */
    void showResultWithFlag(AttendanceState state, Boolean isSubmitted);

    void setProximityRequired(boolean isRequired);

    void setSecure(boolean isSecure);

    void refresh();
}
