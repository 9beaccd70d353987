/*
 * Non-final unchecked exception built from a message, open to subclassing.
 */
package unnamed;

public class RuntimeFailure extends RuntimeException {
    public RuntimeFailure(String str) {
        super(str);
    }
}
