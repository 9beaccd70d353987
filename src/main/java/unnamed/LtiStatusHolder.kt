/*
 * Holds an LMS status in a state flow that starts at LMS_STATE_UNKNOWN. Every write goes through
 * setStatus, and readers either take the current value or collect the read-only flow returned by
 * getStatus.
 */
package unnamed

import com.belrelor.android.app.course.lti.LtiStateFeature
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class LtiStatusHolder {
    private val statusState = kotlinx.coroutines.flow.MutableStateFlow(LtiStateFeature.LMSStatus.LMS_STATE_UNKNOWN)

    /** The status now; setting it is the same as [setStatus]. */
    var status: LtiStateFeature.LMSStatus
        /**
         * The default accessors would have the same JVM signatures as getStatus and setStatus
         * below, so they are renamed.
         */
        @JvmName("currentStatus") get() = statusState.value
        @JvmName("updateStatus") set(value) = setStatus(value)

    fun getStatus(): StateFlow<LtiStateFeature.LMSStatus> = statusFlow

    fun setStatus(lmsStatus: LtiStateFeature.LMSStatus) {
        statusState.value = lmsStatus
    }

    /**
     * This must come after statusState, because property initializers run top to bottom.
     */
    private var statusFlow = statusState.asStateFlow()
}
