package unnamed

import com.belrelor.android.app.session.user.models.User
import com.belrelor.android.app.session.user.models.UserBaseDetails

// The session's user, ids and names in the call forms the feedback submitter uses.

fun UserSession.user(): User = user

fun User.baseDetails(): UserBaseDetails = baseDetails

fun UserBaseDetails.email(): String = email

/** The user's full name, or the username when neither name part is known. */
fun UserBaseDetails.name(): String =
    listOfNotNull(firstName, lastName).joinToString(" ").ifBlank { username }

fun SessionManager.userId(): String? = currentUserId

fun CourseSessionController.courseId(): String? = getCourseId()

fun MetricManager.reportException(throwable: Throwable) = report(throwable)
