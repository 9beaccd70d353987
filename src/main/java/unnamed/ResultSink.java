/*
 * Consumer contract that accepts results and can be cleared.
 */
package unnamed;

public interface ResultSink<T>
{
  void accept(T result);

  void clear();
}
