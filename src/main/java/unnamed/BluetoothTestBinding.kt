/*
 * Inflates the bluetooth_test layout once and looks up each of its views by id. It hands them to
 * the private constructor, so callers get every view as a typed property. inflate is the only way
 * to build one.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.TextView

/**
 * Typed views of layout bluetooth_test (the developer Bluetooth test bench): its buttons, the
 * reverse-permission toggle and the three status labels.
 */
class BluetoothTestBinding private constructor(
    val root: View,
    val scanButton: Button,
    val advertiseButton: Button,
    val enableBluetoothButton: Button,
    val scanPermissionButton: Button,
    val advertisePermissionButton: Button,
    val reversePermissionInfoButton: Button,
    val allPermissionsButton: Button,
    val reversePermissionToggle: CompoundButton,
    val bluetoothStatusText: TextView,
    val scanPermissionStatusText: TextView,
    val advertisePermissionStatusText: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): BluetoothTestBinding {
            // With a null parent and attachToRoot false, the layout's root comes back unattached.
            // The caller must add root to a window or container itself.
            val root = inflater.inflate(R.layout.bluetooth_test, null, false)
            // The arguments are positional and must follow the constructor's order. Each
            // findViewById type is inferred from the parameter it fills, so an id bound to a view
            // of another type throws ClassCastException here.
            return BluetoothTestBinding(
                root,
                root.findViewById(R.id.scanButton),
                root.findViewById(R.id.advertiseButton),
                root.findViewById(R.id.enableBluetoothButton),
                root.findViewById(R.id.scanPermissionButton),
                root.findViewById(R.id.advertisePermissionButton),
                root.findViewById(R.id.reversePermissionInfoButton),
                root.findViewById(R.id.allPermissionsButton),
                root.findViewById(R.id.reversePermissionToggle),
                root.findViewById(R.id.bluetoothStatusText),
                root.findViewById(R.id.scanPermissionStatusText),
                root.findViewById(R.id.advertisePermissionStatusText),
            )
        }
    }
}
