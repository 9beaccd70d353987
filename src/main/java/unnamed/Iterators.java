package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * This class contains static utility methods that operate on or return objects of type {@link
 * Iterator}.
 */
public final class Iterators {
  /**
   * Adds all elements in {@code iterator} to {@code collection}. The iterator will be left
   * exhausted: its {@code hasNext()} method will return {@code false}.
   *
   * @return {@code true} if {@code collection} was modified as a result of this operation.
   */
  public static <T> boolean addAll(Collection<T> addTo, Iterator<? extends T> iterator) {
    com.google.common.base.Preconditions.checkNotNull(addTo);
    com.google.common.base.Preconditions.checkNotNull(iterator);
    boolean wasModified = false;
    while (iterator.hasNext()) {
      wasModified |= addTo.add(iterator.next());
    }
    return wasModified;
  }

  /**
   * Returns true if both iterators yield equal elements in the same order and have the same length.
   */
  public static boolean elementsEqual(Iterator<?> iterator1, Iterator<?> iterator2) {
    while (iterator1.hasNext()) {
      if (!iterator2.hasNext()) {
        return false;
      }
      Object o1 = iterator1.next();
      Object o2 = iterator2.next();
      if (!com.google.common.base.Objects.equal(o1, o2)) {
        return false;
      }
    }
    return !iterator2.hasNext();
  }


  /**
   * Returns an iterator that contains a single element.
   *
   * @param value the single element in the iterator.
   */
  public static <T> ReadOnlyIterator<T> singletonIterator(T value) {
    return new ReadOnlyIterator<T>() {
      boolean consumed;

      @Override
      public boolean hasNext() {
        return !consumed;
      }

      @Override
      public T next() {
        if (consumed) {
          throw new NoSuchElementException();
        }
        consumed = true;
        return value;
      }
    };
  }
}
