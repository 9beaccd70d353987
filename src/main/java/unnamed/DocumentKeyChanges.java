/*
 * Summarizes a view snapshot for one target as the document keys it added and the keys it removed.
 * The target ID and the snapshot's k() flag are stored with them, the flag as fromCache.
 * fromSnapshot walks the snapshot's changes once and sorts their keys by change type. After that
 * the instance is only read through its getters.
 */
package unnamed;

import com.google.firebase.database.collection.d;
import com.google.firebase.firestore.core.DocumentViewChange;
import com.google.firebase.firestore.core.ViewSnapshot;

import java.util.ArrayList;

public final class DocumentKeyChanges {
    private final int targetId;
    private final boolean fromCache;
    private final d<Lp0> addedKeys;
    private final d<Lp0> removedKeys;

    public DocumentKeyChanges(int targetId0, boolean fromCache0, d<Lp0> addedKeys0, d<Lp0> removedKeys0) {
        super();
        this.targetId = targetId0;
        this.fromCache = fromCache0;
        this.addedKeys = addedKeys0;
        this.removedKeys = removedKeys0;
    }

    public static DocumentKeyChanges fromSnapshot(int targetId0, ViewSnapshot snapshot) {
        // Both collections start from an empty ArrayList and the same Lp0.a() argument. Each h
        // call's return value replaces the local, so the loop keeps only what those calls return.
        d added = new d(new ArrayList(), Lp0.a());
        d removed = new d(new ArrayList(), Lp0.a());
        for (DocumentViewChange change : snapshot.d()) {
            switch (change.c()) {
                case ADDED: {
                    added = added.h(change.b().getKey());
                    break;
                }
                case REMOVED: {
                    removed = removed.h(change.b().getKey());
                    break;
                }
                // Change types other than ADDED and REMOVED add nothing to either collection.
                default: {
                    break;
                }
            }
        }
        return new DocumentKeyChanges(targetId0, snapshot.k(), added, removed);
    }

    public d<Lp0> getAddedKeys() {
        return this.addedKeys;
    }

    public d<Lp0> getRemovedKeys() {
        return this.removedKeys;
    }

    public int getTargetId() {
        return this.targetId;
    }

    public boolean isFromCache() {
        return this.fromCache;
    }
}
