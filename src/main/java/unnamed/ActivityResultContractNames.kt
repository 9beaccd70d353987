package unnamed

import androidx.activity.result.contract.ActivityResultContracts

// The names the Bluetooth test bench gives AndroidX's activity result contracts.
typealias StartActivityForResultContract = ActivityResultContracts.StartActivityForResult
typealias RequestPermissionContract = ActivityResultContracts.RequestPermission
typealias RequestMultiplePermissionsContract = ActivityResultContracts.RequestMultiplePermissions

/** The scanned beacon's data under the name the Bluetooth test bench gives it. */
typealias BluetoothScanData = AttendanceBluetoothScanData
