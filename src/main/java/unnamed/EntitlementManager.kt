package unnamed

import com.belrelor.android.app.courses.models.Course
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The courses the student is entitled to, as the last course list loaded (or left) gave them. */
class EntitlementManager {
    private val entitled = MutableStateFlow<Set<String>>(emptySet())

    val entitlements: StateFlow<Set<String>> get() = entitled

    fun updateEntitlements(courses: List<Course>) {
        entitled.value = courses.mapTo(HashSet()) { it.baseDetails.id }
    }
}
