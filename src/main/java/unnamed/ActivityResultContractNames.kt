package unnamed

/** The scanned beacon's data under the name the Bluetooth test bench gives it. */
typealias BluetoothScanData = AttendanceBluetoothScanData
