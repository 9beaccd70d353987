/*
 * Holds one int set at construction, with no getter or setter here.
 */
package unnamed;

public class IntValueHolder implements ValueHolder {

  private int value;

  public IntValueHolder(int value) {
    this.value = value;
  }
}
