package unnamed

/** A session listener that does nothing; subclasses override the callbacks they need. */
open class SessionListenerAdapter : SessionManager.SessionListener {
    override fun onLogout() {}

    override fun onSessionChanged(session: UserSession) {}
}
