package unnamed;

import android.os.Handler;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import androidx.camera.core.impl.utils.executor.*;

/**
 * The first four accessors return shared getInstance() values. The last two build a new object on
 * every call.
 */
public final class ThreadPools {
    public static Executor backgroundExecutor() {
        return BackgroundExecutor.getInstance();
    }

    public static Executor ioExecutor() {
        return IoExecutor.getInstance();
    }

    public static Executor computeExecutor() {
        return ComputeExecutor.getInstance();
    }

    public static ScheduledExecutorService scheduledExecutor() {
        return ScheduledExecutor.getInstance();
    }

    /**
     * Provides a scheduled executor service based on a handler.
     * @param handler The handler.
     * @return The scheduled executor service.
     */
    public static ScheduledExecutorService handlerScheduledExecutor(Handler handler) {
        // Each call wraps the handler in a new executor; instances are not shared.
        return new HandlerScheduledExecutor(handler);
    }

    /**
     * Provides a serial executor based on an executor service.
     * @param executor The executor service.
     * @return A serial executor based on the executor.
     */
    public static Executor serialExecutor(Executor executor) {
        // Each call returns a new SerialExecutor around the given executor.
        return new SerialExecutor(executor);
    }
}
