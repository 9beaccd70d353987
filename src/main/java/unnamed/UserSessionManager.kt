package unnamed

/** The session manager under the name the file screen injects it by. */
typealias UserSessionManager = SessionManager
