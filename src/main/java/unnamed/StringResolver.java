/*
 * Looks up a StringResult for a given string id.
 */
package unnamed;

public interface StringResolver {
    public StringResult resolve(String stringId);
}
