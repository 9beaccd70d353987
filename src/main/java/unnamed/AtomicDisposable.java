package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds a non-null resource and disposes it at most once.
 * <p>
 * {@link #dispose()} atomically {@code getAndSet(null)} the contained value and hands it to
 * {@link #disposeValue(Object)}.
 *
 * @param <T> the type of the contained resource
 */
abstract class AtomicDisposable<T> extends AtomicReference<T> implements io.reactivex.disposables.Disposable {

    AtomicDisposable(T value) {
        super(NumberComparator.requireNonNull(value, "value is null"));
    }

    @Override
    public final void dispose() {
        // The cheap read skips the write once disposed. getAndSet lets exactly one concurrent
        // caller receive the value, so disposeValue runs at most once.
        if (get() != null) {
            T t = getAndSet(null);
            if (t != null) {
                disposeValue(t);
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        // Becomes true once dispose has cleared the value, and stays true.
        return get() == null;
    }

    /**
     * Executes the custom dispose action on the contained resource.
     *
     * @param value the non-null value to dispose
     */
    protected abstract void disposeValue(T value);
}
