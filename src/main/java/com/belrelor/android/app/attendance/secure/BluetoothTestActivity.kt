/*
 * Drives a test screen that checks Bluetooth availability and runtime permissions, then starts or
 * stops a Bluetooth LE scan and a Bluetooth LE advertisement from buttons. Clicks wired in
 * onCreate go to handlers that request enabling or permissions through ActivityResult launchers
 * registered as fields, and the results come back to callbacks that log and refresh the status
 * texts through updateStatusViews. The scan path feeds every result through handleScanResults and
 * parseBeaconResult, which log a student id built from the beacon's major and minor values. The
 * advertise path packs course and session values into manufacturer data in buildAdvertiseData. The
 * isScanning and isAdvertising flags are shared by the click handlers, the system callbacks and
 * onDestroy, and they decide whether a click starts or stops each operation.
 */
package com.belrelor.android.app.attendance.secure

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.AdvertiseCallback
import android.bluetooth.le.AdvertiseCallback.ADVERTISE_FAILED_ALREADY_STARTED
import android.bluetooth.le.AdvertiseCallback.ADVERTISE_FAILED_DATA_TOO_LARGE
import android.bluetooth.le.AdvertiseCallback.ADVERTISE_FAILED_FEATURE_UNSUPPORTED
import android.bluetooth.le.AdvertiseCallback.ADVERTISE_FAILED_INTERNAL_ERROR
import android.bluetooth.le.AdvertiseCallback.ADVERTISE_FAILED_TOO_MANY_ADVERTISERS
import android.bluetooth.le.AdvertiseData
import android.bluetooth.le.AdvertiseSettings
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanCallback.SCAN_FAILED_ALREADY_STARTED
import android.bluetooth.le.ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED
import android.bluetooth.le.ScanCallback.SCAN_FAILED_FEATURE_UNSUPPORTED
import android.bluetooth.le.ScanCallback.SCAN_FAILED_INTERNAL_ERROR
import android.bluetooth.le.ScanCallback.SCAN_FAILED_OUT_OF_HARDWARE_RESOURCES
import android.bluetooth.le.ScanCallback.SCAN_FAILED_SCANNING_TOO_FREQUENTLY
import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

import com.fullstory.FS
import com.belrelor.android.app.BaseActivity

import io.sentry.android.core.SentryLogcatAdapter

import java.nio.ByteBuffer
import java.util.UUID

import kotlin.experimental.and

import okhttp3.internal.and

import unnamed.AlertDialogBuilder
import unnamed.BluetoothScanData
import unnamed.BluetoothTestBinding
import unnamed.ForegroundServices
import androidx.activity.result.contract.ActivityResultContracts
import unnamed.StringIds
import unnamed.UuidUtils

/**
 * The flags start false on each new instance, and onDestroy stops whatever that instance started.
 */
class BluetoothTestActivity: BaseActivity() {
    /**
     * Assigned in onCreate before any listener exists, and every handler and callback that touches
     * views reads it.
     */
    private lateinit var binding: BluetoothTestBinding
    /**
     * Null when the system gives no BluetoothManager; each path treats null, like a null adapter,
     * as Bluetooth not supported.
     */
    private var bluetoothManager: BluetoothManager? = null
    /**
     * Set true right after startScan returns and false by showScanStopped, on a stop click or a
     * scan failure; a scan click toggles on this value.
     */
    private var isScanning: Boolean = false
    /**
     * Unlike isScanning, this turns true only in advertiseCallback.onStartSuccess, so until the
     * system confirms the start, another click takes the start branch again.
     */
    private var isAdvertising: Boolean = false
    private val logTag = BluetoothTestActivity::class.java.simpleName

    /**
     * Both ids are inputs to buildAdvertiseData: courseId goes through UuidUtils.uuidFromMd5 and
     * sessionId is split into a high and a low word.
     */
    private val courseId = "111"
    private val sessionId = "222"
    /**
     * Key under which the payload is added as manufacturer-specific data.
     */
    private val manufacturerId = 76
    /**
     * Written as the first two payload bytes, high byte first.
     */
    private val payloadPrefix = 533
    /**
     * Only the byte at keyIndex is read, to derive the last payload byte; keyIndex must stay below
     * keyBytes.size or buildAdvertiseData throws.
     */
    private val keyBytes = byteArrayOf(0, 0, 0, 0)
    private val keyIndex = 2

    /**
     * Built once and reused by every start; it is not connectable, so remote devices cannot
     * connect to this advertisement.
     */
    private val advertiseSettings = AdvertiseSettings.Builder()
            .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_BALANCED)
            .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_MEDIUM)
            .setTimeout( 0) // forever
            .setConnectable(false)
            .build()

    /**
     * Both delivery modes go to handleScanResults; a single result is wrapped in a one-element
     * list so that one code path parses both.
     */
    private val scanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            handleScanResults(mutableListOf(result))
        }

        override fun onBatchScanResults(results: MutableList<ScanResult>) {
            handleScanResults(results)
        }

        // A failure resets isScanning through showScanStopped, so the next click tries to start
        // again instead of calling stopScan.
        override fun onScanFailed(errorCode: Int) {
            val errName = scanErrorName(errorCode)
            SentryLogcatAdapter.w(logTag, "scan failed: $errName")
            showScanStopped()
        }
    }
    /**
     * Success and failure arrive asynchronously after startAdvertising; only this callback
     * switches the button to its advertising text.
     */
    private val advertiseCallback = object : AdvertiseCallback() {
        override fun onStartSuccess(settingsInEffect: AdvertiseSettings?) {
            isAdvertising = true
            SentryLogcatAdapter.w(logTag, "advertising STARTED")
            binding.advertiseButton.setText("Advertising...")
        }

        // showAdvertisingStopped runs here as well, so a failed start leaves the flag false and
        // puts the button back to its idle text.
        override fun onStartFailure(errorCode: Int) {
            val errName = advertiseErrorName(errorCode)
            FS.log_d(logTag, "advertising failed: $errName")
            showAdvertisingStopped()
        }
    }

    /**
     * All four launchers are registered in field initializers, which run during construction
     * before the activity starts, as the ActivityResult API requires.
     */
    private val enableBluetoothLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){
        onBluetoothEnableResult(it)
    }
    /**
     * Each single-permission launcher gets its own PermissionCallback so the result knows which
     * permission it belongs to, since RequestPermission reports only a Boolean.
     */
    private val scanPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), PermissionCallback(Manifest.permission.BLUETOOTH_SCAN))
    private val advertisePermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), PermissionCallback(Manifest.permission.BLUETOOTH_ADVERTISE))
    /**
     * The result maps each requested permission to whether it was granted.
     */
    private val multiplePermissionsLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()){
        onPermissionsResult(it)
    }

    /**
     * Inner so it can reach logTag and the activity's dialog and status methods; the permission
     * name is used only in log text and in the rationale dialog.
     */
    inner class PermissionCallback(private val permission: String): ActivityResultCallback<Boolean> {
        override fun onActivityResult(value: Boolean) {
            onPermissionResult(value)
        }

        /**
         * A denial opens the rationale dialog, which offers the settings screen; either way the
         * status texts refresh.
         */
        fun onPermissionResult(isGranted: Boolean) {
            if (isGranted) {
                FS.log_d(logTag, "$permission granted")
            } else {
                SentryLogcatAdapter.w(logTag, "$permission is DENIED")
                showPermissionRationale(permission)
            }
            updateStatusViews()
        }
    }

    /**
     * isEnabled is null when the manager or its adapter is missing, and the third branch reports
     * that as unsupported; the system prompt opens only when the adapter exists and is off.
     */
    private fun onEnableBluetoothClick(view: View) {
        val isEnabled = bluetoothManager?.adapter?.isEnabled
        if (isEnabled == false) {
            val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            enableBluetoothLauncher.launch(enableBtIntent)
        } else if (isEnabled == true) {
            FS.log_d(logTag, "Bluetooth is already enabled")
        } else {
            FS.log_d(logTag, "Bluetooth is not supported by this device")
        }
    }

    /**
     * Only logs the outcome; the status text is refreshed by onResume when this activity is back
     * in front.
     */
    private fun onBluetoothEnableResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            FS.log_d(logTag, "Bluetooth enabled")
        } else {
            SentryLogcatAdapter.w(logTag, "Bluetooth NOT enabled")
        }
    }

    /**
     * BLUETOOTH_SCAN and BLUETOOTH_ADVERTISE are runtime permissions only from API 31 (S), so
     * below that nothing is requested and the case is just logged.
     */
    private fun onRequestScanPermissionClick(view: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            checkAndRequestPermission(Manifest.permission.BLUETOOTH_SCAN)
        } else {
            SentryLogcatAdapter.w(logTag, "asking for BLUETOOTH_SCAN permission is not required on APIs < 31, current api: ${Build.VERSION.SDK_INT}")
        }
    }

    private fun onAdvertisePermissionClick(view: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            checkAndRequestPermission(Manifest.permission.BLUETOOTH_ADVERTISE)
        } else {
            SentryLogcatAdapter.w(logTag, "asking for BLUETOOTH_ADVERTISE permission is not required on APIs < 31, current api: ${Build.VERSION.SDK_INT}")
        }
    }

    /**
     * Only shows an explanatory dialog from a string resource; the toggle itself is read by
     * resolvePermission.
     */
    private fun onReversePermissionClick(view: View) {
        AlertDialogBuilder(this).apply {
            cancelable(true)
            title("Reverse Permission Check")
            messageResource(StringIds.reverse_permission_check_info)
            positiveButton("Dismiss", null)
        }.show()
    }

    /**
     * Turns a ScanCallback failure code into its constant name for logs; any other code gives a
     * generic text instead of throwing.
     */
    private fun scanErrorName(errorCode: Int): String {
        return when(errorCode) {
            SCAN_FAILED_ALREADY_STARTED -> {
                "SCAN_FAILED_ALREADY_STARTED"
            }
            SCAN_FAILED_APPLICATION_REGISTRATION_FAILED -> {
                "SCAN_FAILED_APPLICATION_REGISTRATION_FAILED"
            }
            SCAN_FAILED_FEATURE_UNSUPPORTED -> {
                "SCAN_FAILED_FEATURE_UNSUPPORTED"
            }
            SCAN_FAILED_INTERNAL_ERROR -> {
                "SCAN_FAILED_INTERNAL_ERROR"
            }
            SCAN_FAILED_OUT_OF_HARDWARE_RESOURCES -> {
                "SCAN_FAILED_OUT_OF_HARDWARE_RESOURCES"
            }
            SCAN_FAILED_SCANNING_TOO_FREQUENTLY -> {
                "SCAN_FAILED_SCANNING_TOO_FREQUENTLY"
            }
            else -> {
                "unknown scan error"
            }
        }
    }

    /**
     * The same mapping for AdvertiseCallback failure codes, with its own fallback text.
     */
    private fun advertiseErrorName(errorCode: Int): String {
        return when(errorCode) {
            ADVERTISE_FAILED_ALREADY_STARTED -> {
                "ADVERTISE_FAILED_ALREADY_STARTED"
            }
            ADVERTISE_FAILED_DATA_TOO_LARGE -> {
                "ADVERTISE_FAILED_DATA_TOO_LARGE"
            }
            ADVERTISE_FAILED_FEATURE_UNSUPPORTED -> {
                "ADVERTISE_FAILED_FEATURE_UNSUPPORTED"
            }
            ADVERTISE_FAILED_INTERNAL_ERROR -> {
                "ADVERTISE_FAILED_INTERNAL_ERROR"
            }
            ADVERTISE_FAILED_TOO_MANY_ADVERTISERS -> {
                "ADVERTISE_FAILED_TOO_MANY_ADVERTISERS"
            }
            else -> {
                "unknown advertise error"
            }
        }
    }

    /**
     * Used both for a single permission and, from onPermissionsResult, for the list text of
     * several denied permissions; the text is only shown and never parsed.
     */
    private fun showPermissionRationale(permission: String) {
        // Explain the user the purpose of the requested permission
        AlertDialogBuilder(this)
                .cancelable(true)
                .title("Permission is needed")
                .message("This feature cannot work without this permission: $permission")
                .positiveButton("Open Setting") { dialog, which ->
                    openAppSettings(dialog, which)
                }
                .neutralButton("Dismiss", null)
                .show()
    }

    /**
     * Opens this app's system details screen through a package: URI, where the user can grant a
     * permission by hand; the dialog and button arguments are not read.
     */
    private fun openAppSettings(dialog: DialogInterface, int: Int) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.parse("package:$packageName")
        startActivity(intent)
    }

    /**
     * Checks in order: already granted, then whether a rationale is due, then a request. The
     * launcher is chosen by permission, so any name other than the two Bluetooth ones is logged
     * and nothing is requested.
     */
    private fun checkAndRequestPermission(permission: String) {
        FS.log_d(logTag, "checking permission: $permission")
        if (ForegroundServices.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            FS.log_d(logTag, "$permission already granted")
        } else if (shouldShowRequestPermissionRationale(permission)) {
            FS.log_d(logTag, "should show rationale")
            showPermissionRationale(permission)
        } else {
            SentryLogcatAdapter.w(logTag, "$permission is denied, asking...")
            when(permission) {
                Manifest.permission.BLUETOOTH_SCAN -> {
                    scanPermissionLauncher.launch(permission)
                }
                Manifest.permission.BLUETOOTH_ADVERTISE -> {
                    advertisePermissionLauncher.launch(permission)
                }
            }
        }
    }

    // when the reverse toggle is checked, the other Bluetooth permission is checked instead
    private fun resolvePermission(originalPermission: String): String {
        // Any permission other than BLUETOOTH_SCAN flips to BLUETOOTH_SCAN. Only the scan and
        // advertise start checks call this; the status texts and request buttons always use the
        // real names.
        var permissionToCheck = originalPermission
        if (binding.reversePermissionToggle.isChecked) {
            if (originalPermission == Manifest.permission.BLUETOOTH_SCAN) {
                permissionToCheck = Manifest.permission.BLUETOOTH_ADVERTISE
            } else {
                permissionToCheck = Manifest.permission.BLUETOOTH_SCAN
            }
        }
        FS.log_d(logTag, "Asking for $permissionToCheck, is flipped: ${binding.reversePermissionToggle.isChecked}")
        return permissionToCheck
    }

    /**
     * Requests both permissions in one system flow; the results arrive in onPermissionsResult.
     */
    private fun onRequestAllPermissionsClick(view: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            var permissions = arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE)
            multiplePermissionsLauncher.launch(permissions)
        } else {
            SentryLogcatAdapter.w(logTag, "asking for BLUETOOTH_SCAN or BLUETOOTH_ADVERTISE permission is not required on APIs < 31, current api: ${Build.VERSION.SDK_INT}")
        }
    }

    /**
     * Collects every denied key, and when there are any, one rationale dialog lists them all; for
     * example, both denied gives the text [android.permission.BLUETOOTH_SCAN,
     * android.permission.BLUETOOTH_ADVERTISE]. An empty map shows no dialog but still refreshes
     * the status.
     */
    private fun onPermissionsResult(results: Map<String, Boolean>) {
        val denied = mutableListOf<String>()
        results.entries.forEach {
            val key = it.key
            val value = it.value
            if (value) {
                FS.log_d(logTag, "$key granted")
            } else {
                denied.add(key)
                SentryLogcatAdapter.w(logTag, "$key is DENIED")
            }
        }
        if (denied.isNotEmpty()) {
            showPermissionRationale(denied.toString())
        }
        updateStatusViews()
    }

    /**
     * The start checks go from the manager down to the scanner and return at the first missing
     * piece; the !! calls below rely on those checks having passed.
     */
    private fun onScanButtonClick(view: View) {
        if (!isScanning) {
            FS.log_d(logTag, "attempting to scan...")
            if (bluetoothManager == null) {
                SentryLogcatAdapter.e(logTag, "cannot scan: bluetooth manager is null (bluetooth is not supported on this device)")
                return
            }
            if (bluetoothManager!!.adapter == null) {
                SentryLogcatAdapter.w(logTag, "cannot scan: bluetooth manager adapter is null (bluetooth is not supported on this device)")
                return
            }
            if (!bluetoothManager!!.adapter!!.isEnabled) {
                SentryLogcatAdapter.w(logTag, "cannot scan: bluetooth is not enabled")
                return
            }
            if (bluetoothManager!!.adapter!!.bluetoothLeScanner == null) {
                SentryLogcatAdapter.e(logTag, "cannot scan: Bluetooth LE Scanner is NOT supported on this device")
                return
            }

            // With the reverse toggle on, this checks the other permission, so a scan is tried
            // when only BLUETOOTH_ADVERTISE is granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val permission = resolvePermission(Manifest.permission.BLUETOOTH_SCAN)
                if (ForegroundServices.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    SentryLogcatAdapter.w(logTag, "cannot scan: $permission not granted")
                    return
                }
            } else {
                SentryLogcatAdapter.w(logTag, "api < 31, no need to grant, BLUETOOTH_SCAN permission")
            }

            // isScanning turns true right after this call without waiting for a callback; a later
            // failure comes through onScanFailed, which resets it.
            bluetoothManager!!.adapter!!.bluetoothLeScanner!!.startScan(scanCallback)
            isScanning = true
            SentryLogcatAdapter.w(logTag, "scanning STARTED")
            binding.scanButton.setText("Scanning...")
        } else {
            // Safe calls let the stop branch reset the flag and the button even when the manager,
            // adapter or scanner is gone by now.
            bluetoothManager?.adapter?.bluetoothLeScanner?.stopScan(scanCallback)
            showScanStopped()
        }
    }

    private fun showScanStopped() {
        isScanning = false
        SentryLogcatAdapter.w(logTag, "scanning STOPPED")
        binding.scanButton.setText("Click to Scan")
    }

    /**
     * Returns null when there is no scan record or no raw bytes, or when no prefix match fits in
     * the data; otherwise the first match wins.
     */
    private fun parseBeaconResult(result: ScanResult): BluetoothScanData? {
        val record = result.scanRecord ?: return null
        val advData: ByteArray = record.bytes ?: return null
        // the iBeacon prefix (0x02, 0x15) is searched for from byte 4 on
        var offset = 0
        offset += 4
        // i is only a counter; it limits the search to four start positions, offsets 4 through 7.
        for (i in 2..5) {
            // A match needs 22 bytes from offset: two prefix bytes, 16 UUID bytes and two 2-byte
            // values. For example, a 25-byte record fails at offset 4 (4 + 22 = 26), so nothing is
            // tried.
            if (offset + 22 > advData.size) {
                break
            }
            if ((advData[offset] and 0xff.toByte()).toInt() == 0x02 &&
                (advData[offset + 1] and 0xff.toByte()).toInt() == 0x15
            ) {
                val target = ByteArray(16)
                // Copies the 16 bytes that follow the two prefix bytes.
                System.arraycopy(advData, offset + 2, target, 0, target.size)

                val uuidHexStr = UuidUtils.toHexString(target)
                // Inserts hyphens in the 8-4-4-4-12 pattern; these cuts need a hex string of at
                // least 32 characters.
                val uuidStr = uuidHexStr.substring(0, 8) + "-" +  uuidHexStr.substring(8,12) + "-" +  uuidHexStr.substring(12,16) + "-" +  uuidHexStr.substring(16,20) + "-" +  uuidHexStr.substring(20,32)
                // Each byte is masked to 0..255 and the pair is read high byte first; for example,
                // bytes 0x01 and 0x02 give 1*256+2 = 258.
                val major = (advData[offset + 18] and 255) * 256 + (advData[offset + 19] and 255)
                val minor = (advData[offset + 20] and 255) * 256 + (advData[offset + 21] and 255)
                // Infix calls group left to right, so this is (major shl 16) or minor; for
                // example, major 1 and minor 2 give 65538. studentIdToString repeats this on the
                // returned data.
                val studentId = major shl 16 or minor
                FS.log_d(logTag, "Scan parsed: uuid: $uuidStr, major: $major, minor: $minor, studentId: $studentId")
                return BluetoothScanData(uuid = uuidStr, major = major, minor = minor)
            }
            offset++
        }
        return null
    }

    /**
     * After parsing, both values are at most 65535 and the shift puts major in the upper 16 bits;
     * a major of 32768 or more makes the Int, and so the text, negative.
     */
    private fun studentIdToString(data: BluetoothScanData): String {
        val test = data.major shl 16 or data.minor
        return test.toString()
    }

    /**
     * Only logs; results that do not match the searched format are logged as unparsable and
     * skipped.
     */
    private fun handleScanResults(results: List<ScanResult>) {
        results.forEach {
            FS.log_d(logTag, "detected a scan result, parsing...")
            val beaconData = parseBeaconResult(it)
            if (beaconData != null) {
                val studentId = studentIdToString(beaconData)
                FS.log_d(logTag, "detected student id: $studentId")
            } else {
                FS.log_d(logTag, "could not parse, data has different format")
            }
        }
    }

    /**
     * Uses the same guard order as scanning; multiple-advertisement support is only logged and
     * does not block the start.
     */
    private fun onAdvertiseButtonClick(view: View) {
        if (!isAdvertising) {
            FS.log_d(logTag, "attempting to advertise...")
            if (bluetoothManager == null) {
                SentryLogcatAdapter.e(logTag, "cannot advertise: bluetooth manager is null (bluetooth is not supported on this device)")
                return
            }
            if (bluetoothManager!!.adapter == null) {
                SentryLogcatAdapter.w(logTag, "cannot advertise: bluetooth manager adapter is null (bluetooth is not supported on this device)")
                return
            }
            if (!bluetoothManager!!.adapter!!.isEnabled) {
                SentryLogcatAdapter.w(logTag, "cannot advertise: bluetooth is not enabled")
                return
            }
            if (bluetoothManager!!.adapter!!.bluetoothLeAdvertiser == null) {
                SentryLogcatAdapter.e(logTag, "cannot advertise: Bluetooth LE Advertiser is NOT supported on this device")
                return
            }
            if (bluetoothManager!!.adapter!!.isMultipleAdvertisementSupported) {
                FS.log_d(logTag, "Multiple Advertisement IS supported on this device")
            } else {
                FS.log_d(logTag, "Multiple Advertisement is NOT supported on this device")
            }


            // The reverse toggle applies here too, so this check may be for BLUETOOTH_SCAN.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val permission = resolvePermission(Manifest.permission.BLUETOOTH_ADVERTISE)
                if (ForegroundServices.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    SentryLogcatAdapter.w(logTag, "cannot scan: $permission not granted")
                    return
                }
            } else {
                SentryLogcatAdapter.w(logTag, "api < 31, no need to grant, BLUETOOTH_ADVERTISE permission")
            }

            // The null argument means no scan response data; the flag and button change only when
            // advertiseCallback reports success.
            bluetoothManager!!.adapter!!.bluetoothLeAdvertiser!!.startAdvertising(advertiseSettings, buildAdvertiseData(), null, advertiseCallback)
        } else {
            // Stopping uses the same callback object that started the advertisement.
            bluetoothManager?.adapter?.bluetoothLeAdvertiser?.stopAdvertising(advertiseCallback)
            showAdvertisingStopped()
        }
    }

    private fun showAdvertisingStopped() {
        isAdvertising = false
        SentryLogcatAdapter.w(logTag, "advertising STOPPED")
        binding.advertiseButton.setText("Click to Advertise")
    }

    /**
     * ByteBuffer writes big-endian by default, so the 16 bytes follow the UUID's printed order,
     * most significant long first.
     */
    private fun uuidToBytes(uuid: UUID): ByteArray {
        val bb = ByteBuffer.wrap(ByteArray(16))
        bb.putLong(uuid.mostSignificantBits)
        bb.putLong(uuid.leastSignificantBits)
        return bb.array()
    }

    /**
     * Lays out a 23-byte payload: bytes 0-1 are payloadPrefix, 2-17 the course UUID, 18-19 the
     * session high word, 20-21 the low word and 22 the derived key byte. Bytes 18-21 sit where
     * parseBeaconResult reads major and minor relative to its match offset.
     */
    private fun buildAdvertiseData(): AdvertiseData {
        val courseUuid = UuidUtils.uuidFromMd5(courseId)
        val sessionHigh = UuidUtils.parseHighWord(sessionId)
        val sessionLow = UuidUtils.parseLowWord(sessionId)
        val courseUuidBytes = uuidToBytes(courseUuid)
        // Subtracting from a Byte gives an Int, and toByte keeps only its low 8 bits.
        val xor = (keyBytes[keyIndex] - 41).toByte()

        // Each 16-bit value is written high byte first; for example, 0x1234 gives 0x12 then 0x34.
        // The zeros in bytes 2-17 only reserve room for the copy below.
        val advertResult = byteArrayOf(
                (payloadPrefix ushr 8).toByte(), (payloadPrefix and 0xFF).toByte(),
                0,0,0 , 0,0,0, 0,0,0,
                0,0,0, 0,0,0, 0, // 16 byte unit
                (sessionHigh ushr 8).toByte(), sessionHigh.toByte(), (sessionLow ushr 8).toByte(), sessionLow.toByte(), xor)
        // Overwrites indices 2 through 17; uuidToBytes returns 16 bytes, exactly the reserved
        // room.
        System.arraycopy(courseUuidBytes, 0, advertResult, 2, 16)

        // Tx power and device name are left out, so the packet carries only the manufacturer data;
        // a payload that is too large fails with ADVERTISE_FAILED_DATA_TOO_LARGE in
        // advertiseCallback.
        return AdvertiseData.Builder()
                .setIncludeTxPowerLevel(false)
                .setIncludeDeviceName(false)
                .addManufacturerData(manufacturerId, advertResult)
                .build()
    }

    /**
     * Reads live state each time instead of the flags: adapter state and the real permissions,
     * ignoring the reverse toggle.
     */
    private fun updateStatusViews() {
        binding.bluetoothStatusText.text =  when (bluetoothManager?.adapter?.isEnabled){
            true -> {
                "enabled"
            }
            false -> {
                "NOT enabled"
            }
            else -> {
                "not supported"
            }
        }

        // Below API 31 these permissions have no runtime grant, so the text reports them as
        // granted without a check.
        binding.scanPermissionStatusText.text = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            "granted (api < 31)"
        } else if (ForegroundServices.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED) {
            "granted"
        } else {
            "NOT granted"
        }

        binding.advertisePermissionStatusText.text = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            "granted (api < 31)"
        } else if (ForegroundServices.checkSelfPermission(this, Manifest.permission.BLUETOOTH_ADVERTISE) == PackageManager.PERMISSION_GRANTED) {
            "granted"
        } else {
            "NOT granted"
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = BluetoothTestBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The safe cast leaves the field null if the service is absent or of another type, and
        // every later path reads that as unsupported.
        bluetoothManager = (getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)

        // Listeners are set after binding is assigned; each passes the clicked view, which the
        // handlers do not read.
        binding.scanButton.setOnClickListener {
            onScanButtonClick(it)
        }

        binding.advertiseButton.setOnClickListener {
            onAdvertiseButtonClick(it)
        }

        binding.enableBluetoothButton.setOnClickListener {
            onEnableBluetoothClick(it)
        }

        binding.scanPermissionButton.setOnClickListener {
            onRequestScanPermissionClick(it)
        }

        binding.advertisePermissionButton.setOnClickListener {
            onAdvertisePermissionClick(it)
        }

        binding.reversePermissionInfoButton.setOnClickListener {
            onReversePermissionClick(it)
        }

        binding.allPermissionsButton.setOnClickListener {
            onRequestAllPermissionsClick(it)
        }
    }

    /**
     * Refreshes the status after returning from the enable prompt, the settings screen or a
     * permission dialog.
     */
    override fun onResume() {
        super.onResume()
        updateStatusViews()
    }

    /**
     * Stops each operation still running, using the same callback object that started it, since
     * the LE scanner and advertiser identify the operation by that callback.
     */
    override fun onDestroy() {
        if (isScanning) {
            bluetoothManager?.adapter?.bluetoothLeScanner?.stopScan(scanCallback)
            isScanning = false
        }
        if (isAdvertising) {
            bluetoothManager?.adapter?.bluetoothLeAdvertiser?.stopAdvertising(advertiseCallback)
            isAdvertising = false
        }
        super.onDestroy()
    }
}
