/*
 * Holds key/value pairs in one flat array, each key at an even index with its value right after
 * it. The comparator constructor sorts the pairs by key with a stable merge sort and then dedupes
 * them, and equality and hashing then work off that normalized array. The plain constructor keeps
 * the array as given. get scans linearly with equals, and hashCode is cached after first use.
 */
package unnamed;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

/**
 * Base implementation of a Map-like ADT backed by an array of alternating keys and values.
 */
public abstract class PairArrayMap<KeyT, ValueT> {
  /**
   * The array passed in is stored as is, not copied, and toArray hands out this same array.
   */
  private final Object[] keyValues;
  private int hashCodeCache;

  protected PairArrayMap(Object[] keyValues) {
    this.keyValues = keyValues;
  }
  
  /**
   * Sorting and deduping work on the caller's array in place, so its order changes. The stored
   * array is that same array unless dedupe had to shrink it.
   */
  protected PairArrayMap(Object[] keyValues, Comparator<?> comparator) {
    this(sortAndDedupe(keyValues, comparator));
  }

  // region private helper functions
  // Drops null keys; a later pair with an equal key replaces the earlier one, a null value removes it.
  private static <KeyT> Object[] dedupe(Object[] keyValues, Comparator<KeyT> comparator) {
    KeyT lastKey = null;
    int newSize = 0;
    // Relies on the pairs being sorted already, so equal keys sit next to each other.
    for (int i = 0; i < keyValues.length; i += 2) {
      KeyT key = (KeyT) keyValues[i];
      Object value = keyValues[i + 1];
      if (key != null) {
        if (lastKey != null && comparator.compare(key, lastKey) == 0) {
          // Steps back over the previous pair so this one overwrites it; for [a,1,a,2] the result
          // is [a,2].
          newSize -= 2;
        }
        if (value == null) {
          // Clearing lastKey stops a following equal key from stepping back over an unrelated
          // pair, since this key's earlier pair is already gone; [a,1,a,null] ends up empty.
          lastKey = null;
        } else {
          keyValues[newSize++] = key;
          keyValues[newSize++] = value;
          lastKey = key;
        }
      }
    }
    // Copies into a shorter array only when something was dropped; otherwise the input array
    // itself is returned.
    if (keyValues.length != newSize) {
      Object[] old = keyValues;
      keyValues = new Object[newSize];
      System.arraycopy(old, 0, keyValues, 0, newSize);
    }
    return keyValues;
  }

  private static <KeyT> void merge(
      Object[] src,
      int from,
      int mid,
      int to,
      Object[] dest,
      Comparator<KeyT> comparator) {
    // Merges the sorted runs src[from,mid) and src[mid,to) into dest[from,to), always moving a key
    // together with its value.
    int i = from;
    int j = mid;

    for (int destIndex = from; destIndex < to; destIndex += 2) {
      if (i < mid) {
        // Ties take the left run first, which keeps the sort stable, so a later duplicate stays
        // after an earlier one and dedupe keeps the later value.
        if (j >= to
            || (compareNullable((KeyT) src[i], (KeyT) src[j], comparator) <= 0)) {
          dest[destIndex] = src[i++];
          dest[destIndex + 1] = src[i++];
        } else {
          dest[destIndex] = src[j++];
          dest[destIndex + 1] = src[j++];
        }
      } else {
        dest[destIndex] = src[j++];
        dest[destIndex + 1] = src[j++];
      }
    }
  }

  private static void sortPairs(Object[] dest, Comparator<?> comparator) {
    Object[] src = new Object[dest.length];
    // mergeSort swaps the roles of the two arrays at each level, which needs both to start with
    // identical contents.
    System.arraycopy(dest, 0, src, 0, dest.length);
    mergeSort(src, 0, dest.length, dest, comparator);
  }

  private static Object[] sortAndDedupe(Object[] keyValues, Comparator<?> comparator) {
    Checks.checkArgument(keyValues.length % 2 == 0, "You must provide an even number of key/value pair arguments.");
    if (keyValues.length == 0) {
      return keyValues;
    }
    
    sortPairs(keyValues, comparator);
    return dedupe(keyValues, comparator);
  }

  private static void mergeSort(
      Object[] src,
      int from,
      int to,
      Object[] dest,
      Comparator<?> comparator) {
    // A single pair is already sorted.
    if (to - from <= 2) {
      return;
    }
    // Splits at the midpoint rounded down to an even index: from 0 to 6 gives mid 2, so one pair
    // goes left and two go right.
    int mid = ((to + from) / 4) * 2; // even
    // Sorts both halves into src (using dest as scratch), then merges them into dest.
    mergeSort(dest, from, mid, src, comparator);
    mergeSort(dest, mid, to, src, comparator);

    merge(src, from, mid, to, dest, (Comparator) comparator);
  }

  private static <KeyT> int compareNullable(KeyT lhs, KeyT rhs, Comparator<KeyT> comparator) {
    // Null keys sort before every non-null key, so the comparator is never called with null;
    // dedupe later drops these pairs.
    if (lhs == null) {
      return (rhs == null) ? 0 : -1;
    }

    if (rhs == null) {
      return 1;
    }
    
    return comparator.compare(lhs, rhs);
  }
  // endregion

  // region protected helper functions
  protected final List<Object> asList() {
    // Arrays.asList gives a fixed-size view over the same array, with keys and values alternating.
    return Arrays.asList(keyValues);
  }
  // endregion

  // region public / overridable functions.
  /**
   * Retrieves the value for the input key if any.
   */
  public final ValueT get(KeyT key) {
    // Matching uses equals, not the comparator, so a key the comparator treats as equal but equals
    // does not is not found. A null result means either a null key or a key that is not present.
    if (key == null) return null;
    for (int i = 0; i < keyValues.length; i += 2) {
      if (key.equals(keyValues[i])) {
        return (ValueT) keyValues[i + 1];
      }
    }
    return null;
  }

  public Object[] toArray() {
    return keyValues;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof PairArrayMap)) {
      return false;
    }
    PairArrayMap<?, ?> that = (PairArrayMap<?, ?>) o;
    
    // Compares element by element, so pair order matters. Maps built through the sorting
    // constructor from the same pairs and comparator end up with equal arrays. Instances of
    // different subclasses can also compare equal.
    return Arrays.equals(keyValues, that.keyValues);
  }

  public final void forEach(BiConsumer<? super KeyT, ? super ValueT> consumer) {
    if (consumer == null) {
      return;
    }

    for (int i = 0; i < keyValues.length; i += 2) {
      consumer.accept((KeyT) keyValues[i], (ValueT) keyValues[i + 1]);
    }
  }

  @Override
  public int hashCode() {
    int cache = hashCodeCache;
    if (cache == 0) {
      // Zero marks the cache as empty, so a computed value of zero is recomputed on every call.
      cache = Arrays.hashCode(keyValues) ^ 0xf4243;
      hashCodeCache = cache;
    }

    return cache;
  }

  public final boolean isEmpty() {
    return keyValues.length == 0;
  }

  public final int size() {
    // Each pair takes two slots of the array.
    return keyValues.length / 2;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("{");
    
    for (int i = 0; i < keyValues.length; i += 2) {
      Object valueObj = keyValues[i + 1];
      
      boolean isString = valueObj instanceof String;
      // String values are quoted, so a map of a to 1 and b to "x" prints as {a=1, b="x"}.
      String value = isString ? ("\"" + (String) valueObj + "\"") : valueObj.toString();

      sb.append(keyValues[i]).append("=").append(value).append(", ");
    }
    
    // Trim trailing ', '
    if (sb.length() > 1) {
      // Removes the last ", " only when at least one pair was appended, so an empty map prints {}.
      sb.setLength(sb.length() - 2);
    }

    return sb.append("}").toString();
  }
  // endregion

  public final Map<KeyT, ValueT> asMap() {
    // Built from the alternating list view; turning it into key/value entries is left to
    // PairLists.toMap.
    return PairLists.toMap(asList());
  }
}
