/*
 * register wraps each object in a CleanupPhantomReference that is tied to the shared queue and the
 * synchronized cleanups set, and returns that reference as a Cleanup handle. The constructor is
 * private, so create is the only way to build an instance. create registers the cleaner itself
 * with a CleanupRunnable, then runs a ReferenceCleanupLoop over the same queue and set on a daemon
 * thread, which does not keep the JVM alive.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

// Runs a cleanup action for each registered object; a daemon thread works through the reference queue.

public class ReferenceCleaner
{
  private final ReferenceQueue referenceQueue
    = new ReferenceQueue();
  private final Set cleanups
    = Collections.synchronizedSet( new HashSet() );

  private ReferenceCleaner()
  {
  }

  public static ReferenceCleaner create()
  {
    final ReferenceCleaner manager = new ReferenceCleaner();
    final CleanupRunnable releaseTheCleanerRunnable = new CleanupRunnable();
    // The cleaner registers itself as well.
    manager.register( manager, releaseTheCleanerRunnable );
    final Runnable cleanupRunnable = new ReferenceCleanupLoop(
      manager.referenceQueue,
      manager.cleanups
    );
    final Thread cleanupThread = new Thread( cleanupRunnable, "" );
    cleanupThread.setDaemon( true );
    cleanupThread.start();
    return manager;
  }

  public Cleanup register( Object obj,
                                       Runnable cleanupRunnable )
  {
    final CleanupPhantomReference cleanupPhantomReference =
      new CleanupPhantomReference( obj,
        referenceQueue,
        cleanups,
        cleanupRunnable,
        null );
    // Holding the reference in the set keeps it reachable; a phantom reference that is itself
    // collected is never enqueued.
    cleanups.add( cleanupPhantomReference );
    return cleanupPhantomReference;
  }

  public interface Cleanup
  {
    void clean();
  }
}
