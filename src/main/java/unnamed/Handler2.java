/*
 * Single-method interface whose handle method takes an NN value.
 */
package unnamed;

public interface Handler2 {

  void handle(NN observer);

}
