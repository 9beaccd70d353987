package unnamed

/** A session listener that hears nothing until a subclass overrides what it wants to hear. */
abstract class SessionListenerAdapter : SessionManager.SessionListener {
    override fun onLogout() {}

    override fun onSessionChanged(session: UserSession?) {}
}
