package unnamed;

import java.util.Iterator;

/**
 * A {@code ReadOnlyIterator} that does not support {@link #remove()}.
 *
 */
public abstract class ReadOnlyIterator<E> implements Iterator<E> {
    protected ReadOnlyIterator() {
    }

    /**
     * This method is final, so no subclass can enable removal. Every call throws
     * UnsupportedOperationException.
     */
    @Deprecated
    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
