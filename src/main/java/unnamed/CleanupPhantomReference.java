/*
 * A phantom reference that runs its cleanup action at most once: clean() proceeds only for the
 * call that removes this reference from the shared registry set, then clears the referent link and
 * runs the action.
 */
package unnamed;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.Set;

final class CleanupPhantomReference extends PhantomReference implements ReferenceCleaner.Cleanup {
    private final Runnable cleanupAction;
    private final Set registry;

    CleanupPhantomReference(Object object, ReferenceQueue referenceQueue, Set set, Runnable runnable, UtilityHolder utilityHolder) {
        super(object, referenceQueue);
        this.registry = set;
        this.cleanupAction = runnable;
    }

    @Override
    public final void clean() {
        // A second call, or a call after another path already removed this entry, finds nothing to
        // remove and returns without running the action again.
        if (!this.registry.remove(this)) {
            return;
        }
        clear();
        this.cleanupAction.run();
    }
}
