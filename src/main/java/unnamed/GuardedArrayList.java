/*
 * An ArrayList that calls the abstract ensureMutable hook first in each mutating method it
 * overrides, then runs the normal ArrayList operation. Because the hook runs before any element
 * moves, an exception thrown from it stops the change and leaves the contents as they were.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

public abstract class GuardedArrayList<E> extends ArrayList<E> {

    public GuardedArrayList(int size) {
        super(size);
    }

    @Override
    public boolean add(E object) {
        ensureMutable();
        return super.add(object);
    }

    @Override
    public boolean addAll(Collection<? extends E> collection) {
        ensureMutable();
        return super.addAll(collection);
    }

    @Override
    public void clear() {
        ensureMutable();
        super.clear();
    }

    @Override
    public E remove(int index) {
        ensureMutable();
        return super.remove(index);
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        ensureMutable();
        return super.removeAll(collection);
    }

    /**
     * This protected range removal goes through the same check as the public mutators.
     */
    @Override
    protected void removeRange(int s, int e) {
        ensureMutable();
        super.removeRange(s, e);
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        ensureMutable();
        return super.retainAll(collection);
    }

    @Override
    public E set(int index, E object) {
        ensureMutable();
        return super.set(index, object);
    }

    @Override
    public void add(int index, E object) {
        ensureMutable();
        super.add(index, object);
    }

    @Override
    public boolean addAll(int index, Collection<? extends E> collection) {
        ensureMutable();
        return super.addAll(index, collection);
    }

    @Override
    public boolean remove(Object object) {
        ensureMutable();
        return super.remove(object);
    }

    /**
     * Called at the start of each overridden mutator: returning normally lets the change proceed,
     * while throwing blocks it.
     */
    public abstract void ensureMutable();
}
