package unnamed;

abstract class FixedCapacityQueue<E> extends BoundedQueue<E> {
  FixedCapacityQueue(int capacity) {
    super(capacity);
  }
}
