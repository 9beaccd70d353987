package unnamed

import com.belrelor.android.app.network.ServerAddress

/**
 * What a logged-in component is built from: the server the user logged in to and the login id.
 */
open class LoggedInModule(val serverAddress: ServerAddress, val loginId: String)
