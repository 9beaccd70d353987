/*
 * Final IllegalStateException subtype built from a message alone.
 */
package unnamed;

public final class IllegalStateFailure extends IllegalStateException {
    public IllegalStateFailure(String str) {
        super(str);
    }
}
