/*
 * Callbacks for marking attendance and selecting or dismissing items, each by id.
 */
package unnamed

interface AttendanceItemCallback {
    fun markAttendance(attendanceId: String)

    fun onItemSelected(itemId: String)

    fun onItemDismissed(itemId: String)
}
