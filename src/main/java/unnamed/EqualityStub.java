/*
 * Final implementation of ng.d that overrides both equals and hashCode.
 */
package unnamed;

public final class EqualityStub implements ng.d {
    @Override
    public final boolean equals(Object obj) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
