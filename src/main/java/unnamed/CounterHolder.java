/*
 * Keeps an int counter whose reads and writes both lock the same private object, so a value set on
 * one thread is visible to getCount on another.
 */
package unnamed;

/**
 * Holds a counter value and synchronizes the access to it
 */
class CounterHolder {
    private final CounterOwner parent;
    private final Object lock = new Object();
    private int count;

    CounterHolder(CounterOwner parent, int initialCounter) {
        this.parent = parent;
        this.count = initialCounter;
    }

    public int getCount() {
        synchronized (lock) {
            return count;
        }
    }

    void setCount(int count) {
        synchronized (lock) {
            this.count = count;
        }
    }
}
