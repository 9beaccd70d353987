package unnamed;

import java.io.Closeable;

/**
 * Marks the current thread as the owner of the target while this object is open.
 *
 * There are two states:
 * unlocked: when the target's owner thread is null.
 * locked: when the target's owner thread is not null.
 */
final class ThreadOwnershipLock implements Closeable {
    final ConfinedResource owner;

    /**
     * getAndSet stores the current thread before the check, so the owner is overwritten even when
     * the check fails.
     */
    ThreadOwnershipLock(ConfinedResource target, ConfinementToken ignored) {
        owner = target;
        // Change from unlocked -> locked
        Checks.checkState(ConfinedResource.ownerThread(target).getAndSet(Thread.currentThread()) == null);
    }

    @Override
    public final void close() {
        // Change from locked -> unlocked
        ConfinedResource.ownerThread(owner).set(null);
        // Runs only after the owner is cleared, so this step sees the target unlocked.
        ConfinedResource.onUnlocked(owner);
    }
}
