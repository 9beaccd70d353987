/*
 * ScopedString subclass that only forwards a name and a value to its parent.
 */
package unnamed;

public class StringPairBase extends ScopedString {

  public StringPairBase(String name, String value) {
    super(name, value);
  }
}
