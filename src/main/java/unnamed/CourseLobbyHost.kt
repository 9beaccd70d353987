package unnamed

import kotlinx.coroutines.CoroutineScope

/** The activity that hosts the course lobby: the screen that also hears the force-update check. */
typealias CourseLobbyHost = ForceUpdateScreen

/** What the lobby's dependencies may ask of their host activity, on the screen's scope. */
class CourseLobbyHostActions(val host: CourseLobbyHost, val scope: CoroutineScope)
