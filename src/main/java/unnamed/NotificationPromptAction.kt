/*
 * Turns each prompt request into the COURSE_LOBBY permission type and emits it to the
 * dependencies; the request's own value plays no part.
 */
package unnamed

import com.belrelor.android.app.notification_centre.NotificationPermissionType

internal class NotificationPromptAction(
    private val dependencies: CourseLobbyDependencies,
) {
    suspend operator fun invoke(value: Any?) {
        dependencies.notificationPermissionType().emit(NotificationPermissionType.COURSE_LOBBY)
    }
}
