/*
 * The callback contract for being told when a session starts or is replaced by another.
 */
package unnamed

interface SessionListener {
    fun onSessionChanged(newSession: Session, previousSession: Session)
    fun onSessionStarted(session: Session)
}
