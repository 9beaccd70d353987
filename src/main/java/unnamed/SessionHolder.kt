/*
 * Holds a replaceable Session, created by Session.Companion.create() unless one is given, in a
 * volatile field.
 */
package unnamed

interface SessionHolder {

    fun setSession(newSession: Session)

    class SessionHolderImpl(session: Session = Session.Companion.create()): SessionHolder {

        @Volatile
        private var session: Session = session

        override fun setSession(newSession: Session) {
            session = newSession
        }
    }
}
