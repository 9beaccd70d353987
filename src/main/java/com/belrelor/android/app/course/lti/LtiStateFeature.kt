package com.belrelor.android.app.course.lti

import unnamed.ContentIdState as ApiResult
import unnamed.CourseSessionController
import unnamed.HttpErrorException
import unnamed.LtiApi
import unnamed.LtiInvite
import unnamed.LtiStatusHolder
import unnamed.SuspendingStartable
import unnamed.SuspendHelpers

/**
 * Checks whether the current course's LTI has been set up correctly for the user
 * by querying the LTI user endpoint and the lti_invite endpoint and storing the resulting [LMSStatus].
 */
class LtiStateFeature(
    private val apiService: LtiApi,
    private val courseRepository: LtiStatusHolder,
    private val courseSessionManager: CourseSessionController
) : SuspendingStartable {

    override suspend fun start() {
        // Without a session id nothing is fetched and the stored status keeps its previous value.
        val ltiUserInfo = courseSessionManager.sessionId?.let { sessionId ->
            SuspendHelpers.awaitPair(
                { apiService.fetchUser(sessionId) },
                {
                    val response = apiService.fetchInvite(sessionId)
                    // Only a successful invite response is read through a(). Any other response is
                    // thrown as HttpErrorException.
                    if (!response.isSuccessful) {
                        throw HttpErrorException(response)
                    }
                    response.body()!!
                }
            )
        } ?: return

        updateStatus(ltiUserInfo.first, ltiUserInfo.second)
    }

    private fun updateStatus(
        studentIdResponse: ApiResult<Any>,
        studentInviteResponse: ApiResult<LtiInvite>,
    ) {
        when {
            studentIdResponse is ApiResult.Success && studentInviteResponse is ApiResult.Success ->
                courseRepository.status = LMSStatus.LMS_SETUP_CORRECTLY
            // The user is valid, but we are in a weird state where are not sure if the course has an lti_invite added or not
            studentIdResponse is ApiResult.Success && studentInviteResponse is ApiResult.Failure ->
                courseRepository.status = LMSStatus.LMS_STATE_UNKNOWN
            // Setup is reported as wrong only for a confirmed 404 on the user together with a
            // non-null invite. Other user failures, or a null invite, fall through to unknown.
            studentIdResponse is ApiResult.Failure &&
                studentIdResponse.error.let { (it as? HttpErrorException)?.statusCode } == 404 &&
                studentInviteResponse is ApiResult.Success &&
                studentInviteResponse.value != null -> courseRepository.status = LMSStatus.LMS_NOT_SETUP_CORRECTLY
            else -> courseRepository.status = LMSStatus.LMS_STATE_UNKNOWN
        }
    }

    enum class LMSStatus {
        LMS_SETUP_CORRECTLY,
        LMS_NOT_SETUP_CORRECTLY,
        LMS_STATE_UNKNOWN;

        /**
         * The banner is shown only for the state backed by that 404-plus-invite evidence. Unknown
         * states never show it.
         */
        fun shouldShowBanner() = this == LMS_NOT_SETUP_CORRECTLY
    }

    companion object
}
