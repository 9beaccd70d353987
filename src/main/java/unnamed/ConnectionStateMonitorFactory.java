/*
 * Produces a ConnectionAction by passing a ConnectionStateMonitor to the module's create. The
 * static provide rejects a null result with Preconditions.checkNotNull, so callers receive a
 * non-null action or an exception.
 */
package unnamed;

import dagger.internal.Preconditions;
import com.belrelor.android.app.util.device.connection.ConnectionStateMonitor;

public final class ConnectionStateMonitorFactory implements Factory<ConnectionStateMonitor.ConnectionAction> {
    public static ConnectionStateMonitor.ConnectionAction provide(ConnectionModule connectionModule, ConnectionStateMonitor connectionStateMonitor) {
        return Preconditions.checkNotNull(connectionModule.create(connectionStateMonitor));
    }

    public ConnectionStateMonitor.ConnectionAction get() {
        throw null;
    }
}
