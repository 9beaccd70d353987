/*
 * Package-private abstract list whose capacity is fixed at construction.
 */
package unnamed;

/* package */ abstract class BoundedList<E> extends FixedCapacityList<E> {

  BoundedList(int capacity){
    super(capacity);
  }

}
