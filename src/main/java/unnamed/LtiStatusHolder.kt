package unnamed

import com.belrelor.android.app.course.lti.LtiStateFeature

class LtiStatusHolder {
    private val statusState = MutableValue2(LtiStateFeature.LMSStatus.LMS_STATE_UNKNOWN)

    fun getStatus(): OptInValue<LtiStateFeature.LMSStatus> = statusFlow

    fun setStatus(lmsStatus: LtiStateFeature.LMSStatus) {
        statusState.value = lmsStatus
    }

    /**
     * Must stay below statusState, because this initializer reads it.
     */
    private var statusFlow = statusState.readOnly()
}
