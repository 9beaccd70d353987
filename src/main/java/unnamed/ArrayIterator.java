/*
 * Walks an array from index 0 to its end, one element per next(), and serves as its own Iterable
 * so it can be used in a for-each loop. Because iterator() returns this instead of a fresh cursor,
 * a second for-each over the same instance sees only the elements that are left. remove() is not
 * supported.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class ArrayIterator<T> implements Iterator<T>, Iterable<T> {
  private final T[] array;
  private int index;

  public ArrayIterator(T[] array) {
    this.array = array;
    this.index = 0;
  }

  @Override
  public boolean hasNext() {
    return index < array.length;
  }

  @Override
  public Iterator<T> iterator() {
    return this;
  }

  @Override
  public T next() {
    if (index >= array.length) {
      throw new NoSuchElementException();
    }
    T value = array[index];
    index += 1;
    return value;
  }

  @Override
  public void remove() {
    throw new UnsupportedOperationException();
  }
}
