package unnamed

import com.belrelor.android.app.module_items.models.ModuleItemStatus
import com.belrelor.android.app.secure_test.details.endpoint.ProctorType

/**
 * A secure test's details as the test endpoint gives them: its status and how it is proctored.
 */
data class TestDetails(
    val status: ModuleItemStatus,
    val proctorType: ProctorType,
    /** The test's availability window and duration, when the server sends them. */
    val summary: TestSchedule? = null,
)
