package unnamed

import com.belrelor.android.app.network.ServerAddress

/** The logged-in component's module under the name the session manager builds it by. */
class ComponentArgs(serverAddress: ServerAddress, loginId: String) : LoggedInModule(serverAddress, loginId)
