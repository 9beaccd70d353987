/*
 * Deprecated ResponseWrapper subclass; its constructor only passes the response up.
 */
package unnamed;

@Deprecated
public final class LegacyWrapper extends ResponseWrapper {
    public LegacyWrapper(HttpResponse2<?> response) {
        super(response);
    }
}
