package unnamed

import io.reactivex.Single

/** The link lookups of a page: where a link by anchor, content id or module id leads (in a course by id and key, on a server environment, none of them always known). */
interface SessionData {
    fun fetchProfile(metricsUrl: String?, pageId: String?, rate: String?, authToken: String?): Single<ProfileResponse>
    fun updateProfile(metricsUrl: String?, organizationId: String?, rate: String?, authToken: String?): Single<ProfileResponse>
    fun deleteProfile(metricsUrl: String?, identifier: String?, rate: String?, authToken: String?): Single<ProfileResponse>
}

/** Where a page link leads: the target's id and the part of its content to jump to. */
data class ProfileResponse(val targetId: String?, val subContentId: String?)
