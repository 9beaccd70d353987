/*
 * Runnable that, when run, calls a(2, "Service disconnected") on the LF3 connection it was given.
 */
package unnamed;

public final class ServiceDisconnectRunnable implements Runnable {
    public final LF3 connection;

    public ServiceDisconnectRunnable(LF3 lf3) {
        this.connection = lf3;
    }

    @Override
    public final void run() {
        this.connection.a(2, "Service disconnected");
    }
}
