/*
 * Thread factory whose inherited AtomicLong serves as a per-factory counter for naming threads;
 * the priority and the choice of thread class come from the constructor.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class RxThreadFactory extends AtomicLong implements ThreadFactory {
    final String prefix;
    final int priority;
    final boolean daemon;

    public RxThreadFactory(String str) {
        // Priority 5 equals Thread.NORM_PRIORITY, and the daemon flag defaults to false.
        this(str, 5, false);
    }

    public RxThreadFactory(String str, int i) {
        this(str, i, false);
    }

    public RxThreadFactory(String str, int i, boolean z) {
        this.prefix = str;
        this.priority = i;
        this.daemon = z;
    }

    @Override // java.util.concurrent.ThreadFactory
    public Thread newThread(Runnable runnable) {
        // incrementAndGet starts numbering at 1 and keeps it unique across concurrent calls,
        // giving names such as "io-1" and "io-2".
        String str = this.prefix + '-' + incrementAndGet();
        // With the flag set, threads are created as NonBlockingThread, which carries the RxJava
        // NonBlockingThread marker interface.
        Thread nonBlockingThread = this.daemon ? new NonBlockingThread(runnable, str) : new Thread(runnable, str);
        nonBlockingThread.setPriority(this.priority);
        nonBlockingThread.setDaemon(true);
        return nonBlockingThread;
    }

    public String toString() {
        return "RxThreadFactory[" + this.prefix + ']';
    }

    static final class NonBlockingThread extends Thread implements io.reactivex.internal.schedulers.NonBlockingThread {
        NonBlockingThread(Runnable runnable, String str) {
            super(runnable, str);
        }
    }
}
