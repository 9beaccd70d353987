/*
 * Single-method interface supplying a Result, usable as a lambda target.
 */
package unnamed;

public interface ResultProvider2 {

  Result provide();
}
