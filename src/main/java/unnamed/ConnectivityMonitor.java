/*
 * Reports only connection transitions. start() records the current state as a baseline and
 * schedules a callback on the Scheduler. Each callback compares NetworkState.isConnected() with
 * the active flag and posts any change through the Dispatcher to the listener. stop() shuts the
 * scheduler down and drops the listener.
 */
package unnamed;

import com.belrelor.android.app.secure_test.NetworkState;
import com.belrelor.android.app.secure_test.Scheduler;

/**
 * Monitors network connectivity and notifies a listener when it changes.
 */
public class ConnectivityMonitor {

    public interface StateListener {
        /**
         * Callback for network state.
         *
         * @param isConnected {@code true} if connected, {@code false} otherwise.
         */
        void onStateChanged(boolean isConnected);
    }

    private NetworkState networkState;
    private StateListener listener;
    private Dispatcher handler;
    /**
     * Holds the last reported state, or the baseline; callbacks that see the same state again
     * dispatch nothing.
     */
    private boolean active;
    private Scheduler monitor;

    private Scheduler.Callback monitorCallback = new Scheduler.Callback() {
        @Override
        public void onChanged() {
            boolean isConnected = networkState.isConnected();

            if (isConnected && !active) {
                active = true;
                dispatchState(true);
            } else if (!isConnected && active) {
                active = false;
                dispatchState(false);
            }
        }
    };

    public ConnectivityMonitor(NetworkState networkState, Dispatcher handler, Scheduler monitor) {
        this.networkState = networkState;
        this.handler = handler;
        this.monitor = monitor;
    }

    private void dispatchState(final boolean isConnected) {
        // The listener is captured before posting, so a runnable already queued still delivers
        // after stop() clears the field; a null listener receives nothing.
        final StateListener current = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (current != null) {
                    current.onStateChanged(isConnected);
                }
            }
        });
    }

    public void stop() {
        monitor.shutdown();
        listener = null;
    }

    public void start(StateListener listener) {
        // When the scheduler reports running or shut down, start does nothing and the listener set
        // earlier stays in place.
        if (monitor.isRunning() || monitor.isShutdown()) {
            return;
        }

        this.listener = listener;
        // The baseline is taken before scheduling, so a connection that is already up at start is
        // not reported as a change.
        this.active = networkState.isConnected();
        monitor.schedule(monitorCallback);
    }

}
