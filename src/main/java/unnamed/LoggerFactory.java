/*
 * Creates TaggedLogger instances with "Auth" first, passing the varargs through unchanged.
 */
package unnamed;

public final class LoggerFactory {
    public static TaggedLogger createLogger(
            String... timestamp
    ) {
        return new TaggedLogger("Auth", timestamp);
    }
}
