package com.belrelor.android.app.attendance.secure.ble.support;

/**
 * Represent the supported state of the device's support for BLE beacon advertising
 */
public enum BLEAdvertiseSupportType {
    SUPPORTED,

    NOT_SUPPORTED_MIN_SDK,

    NOT_SUPPORTED_NO_HW,

    /**
     * Kept apart from both NOT_SUPPORTED values, so undetermined support is not read as a known
     * lack.
     */
    UNKNOWN
}
