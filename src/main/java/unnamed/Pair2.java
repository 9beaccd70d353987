/*
 * Immutable holder for two values, with null-tolerant value equality.
 */
package unnamed;

public class Pair2<F, S> {

    public final F first;
    public final S second;

    public Pair2(F first, S second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof ignores type arguments, so pairs of any element types are compared by their
        // values.
        if (!(obj instanceof Pair2)) {
            return false;
        }

        final Pair2 pair2 = (Pair2) obj;

        return ObjectHelper.equal(pair2.first, this.first) && ObjectHelper.equal(pair2.second, this.second);

    }

    @Override
    public int hashCode() {
        // XORs the two hashes and counts null as 0, so (a, b) and (b, a) hash alike, and a pair of
        // two equal values hashes to 0.
        int result = 0;
        result ^= first == null ? 0 : first.hashCode();
        result ^= second == null ? 0 : second.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Pair{" + first + " " + second + "}";
    }
}
