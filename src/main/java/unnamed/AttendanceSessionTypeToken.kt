/*
 * Gives Gson a type key for AttendanceSession when registering its deserializer.
 */
package unnamed

import com.google.gson.reflect.TypeToken
import com.belrelor.android.app.attendance.models.AttendanceSession

class AttendanceSessionTypeToken : TypeToken<AttendanceSession>()
