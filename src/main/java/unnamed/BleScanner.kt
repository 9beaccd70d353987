package unnamed

import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import java.util.UUID

/**
 * Finds the classmates near this phone during a secure check-in: every phone in the session
 * advertises an iBeacon frame whose UUID is the course's and whose major/minor carry the
 * student's id (see BluetoothTestActivity's layout). Ids are reported as they are found.
 */
open class BleScanner(private val context: Context) {

    interface BleListener {
        fun idsDiscovered(ids: List<String>)
        fun statusReset()
    }

    private val listeners = LinkedHashSet<BleListener>()
    private var courseUuid: UUID? = null
    private var scanning = false

    private val callback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            handle(listOf(result))
        }

        override fun onBatchScanResults(results: MutableList<ScanResult>) {
            handle(results)
        }

        override fun onScanFailed(errorCode: Int) {
            scanning = false
            listeners.toList().forEach { it.statusReset() }
        }
    }

    fun addListener(listener: BleListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: BleListener) {
        listeners.remove(listener)
    }

    @SuppressLint("MissingPermission")
    open fun startScan(courseId: String?, roomId: String?) {
        if (courseId == null || scanning) {
            return
        }
        courseUuid = UuidUtils.uuidFromMd5(courseId)
        val scanner = (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)
            ?.adapter?.bluetoothLeScanner ?: return
        try {
            val settings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build()
            scanner.startScan(null, settings, callback)
            scanning = true
        } catch (e: SecurityException) {
            listeners.toList().forEach { it.statusReset() }
        }
    }

    @SuppressLint("MissingPermission")
    open fun stopScan() {
        if (!scanning) {
            return
        }
        scanning = false
        try {
            (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)
                ?.adapter?.bluetoothLeScanner?.stopScan(callback)
        } catch (e: SecurityException) {
            // Permission was withdrawn while scanning; the scan ends with it.
        }
    }

    private fun handle(results: List<ScanResult>) {
        val expected = courseUuid ?: return
        val ids = results.mapNotNull { result -> result.scanRecord?.bytes?.let { parseStudentId(it, expected) } }
        if (ids.isNotEmpty()) {
            listeners.toList().forEach { it.idsDiscovered(ids) }
        }
    }

    companion object {
        /**
         * The student id in an iBeacon frame (prefix 0x02 0x15 within bytes 4..7, then the
         * 16-byte UUID, major and minor) whose UUID is [expected]; null for any other frame.
         */
        @JvmStatic
        fun parseStudentId(record: ByteArray, expected: UUID): String? {
            for (offset in 4..7) {
                if (offset + 22 > record.size) {
                    return null
                }
                if (record[offset].toInt() == 0x02 && record[offset + 1].toInt() == 0x15) {
                    val uuid = UuidUtils.fromBytes(record.copyOfRange(offset + 2, offset + 18))
                    if (uuid != expected) {
                        return null
                    }
                    val major = (record[offset + 18].toInt() and 0xff) * 256 + (record[offset + 19].toInt() and 0xff)
                    val minor = (record[offset + 20].toInt() and 0xff) * 256 + (record[offset + 21].toInt() and 0xff)
                    return ((major shl 16) or minor).toString()
                }
            }
            return null
        }
    }
}
