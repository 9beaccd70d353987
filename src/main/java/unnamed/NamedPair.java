/*
 * A ScopedString built from a key and a value; it adds nothing beyond the superclass constructor.
 */
package unnamed;

public class NamedPair extends ScopedString {

    public NamedPair(String key, String value) {
        super(key, value);
    }
}
