/*
 * Attaches the current session state to the context's binding when it is SessionAware.
 */
package unnamed

class SessionInitializer : NodeInstrumentation {
    override fun initialize(ctx: NodeInstrumentationContext) {
        val current = SessionState.current
        if (current is SessionAware) {
            current.attach(ctx.binding)
        }
    }
}
