/*
 * Wraps each helper the delegate opens in an AutoCloserHelper sharing one autoCloser, then passes
 * it through io.sentry.android.sqlite.d.y.
 */
package unnamed

internal class AutoCloserOpenHelperFactory(
    private val delegate: Q33.c,
    private val autoCloser: AutoCloser
) : Q33.c {

    override fun a(configuration: Q33.b): Q33 {
        return io.sentry.android.sqlite.d.y(createAutoCloserHelper(configuration))
    }

    fun createAutoCloserHelper(configuration: Q33.b): AutoCloserHelper {
        return AutoCloserHelper(delegate.a(configuration), autoCloser)
    }
}
