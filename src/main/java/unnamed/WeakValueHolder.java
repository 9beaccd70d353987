/*
 * A WeakReference created with no referent that also carries a separately held value of type T.
 */
package unnamed;

import java.lang.ref.WeakReference;

class WeakValueHolder<T> extends WeakReference<HeldObject> {

    private T value;

    public boolean releaseValue() {
        if (value != null) {
            throw null;
        }
        value = null;
        return false;
    }

    protected WeakValueHolder() {
        super(null);
    }
}
