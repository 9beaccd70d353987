/*
 * Unchecked exception with a fixed missing-required-fields message; the message argument is not
 * used.
 */
package unnamed;

import java.util.List;

public class UninitializedMessageException extends RuntimeException {
    private final List<String> a;

    public UninitializedMessageException(com.google.protobuf.Q message) {
        super("Message was missing required fields.  (Lite runtime could not determine which fields were missing).");
        a = null;
    }

    public com.google.protobuf.A a() {
        return new com.google.protobuf.A(getMessage());
    }
}
