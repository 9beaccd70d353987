/*
 * Formats a planned maintenance window's start and end once, at construction, and keeps both as
 * display strings.
 */
package unnamed

import com.belrelor.android.app.repository.features.model.PlannedMaintenanceWindow

class MaintenanceWindowText(format: LocalTimeFormatter, window: PlannedMaintenanceWindow) {

    val fromText: String = format.format(window.start)

    val toText: String = format.format(window.end)

}
