/*
 * Memoizes a Provider. The first get() calls the delegate under this object's lock, stores the
 * result and drops the delegate; later calls return the stored value without locking. The two
 * factories return the argument unwrapped when it already has the needed type.
 */
package unnamed;

import javax.inject.Provider;

public final class DoubleCheckProvider<T> implements Provider<T>, ValueProvider<T> {

  /**
   * A unique sentinel, so a delegate that returns null is still memoized as null.
   */
  private static final Object UNINITIALIZED = new Object();

  /** {@code UNINITIALIZED} until the memoized value has been computed. */
  private volatile Object instance = UNINITIALIZED;

  private volatile Provider<T> delegate;

  private DoubleCheckProvider(Provider<T> delegate) {
    this.delegate = delegate;
  }

  public static <P extends Provider<T>, T> ValueProvider<T> lazy(P provider) {
    if (provider instanceof ValueProvider) {
      return (ValueProvider<T>) provider;
    }
    return new DoubleCheckProvider<>(NullChecks.checkNotNull(provider));
  }

  public static <P extends Provider<T>, T> Provider<T> provider(P delegate) {
    NullChecks.checkNotNull(delegate);
    if (delegate instanceof DoubleCheckProvider) {
      return delegate;
    }
    return new DoubleCheckProvider<>(delegate);
  }

  /** Returns a reconciled instance. */
  private static Object reconcile(Object oldValue, Object newValue) {
    // Only a recursive get() made from inside delegate.get() can set instance before this check
    // runs; the same object is accepted, a different one throws.
    if (oldValue != UNINITIALIZED && oldValue != newValue) {
      throw new IllegalStateException(
          "Scoped provider was invoked recursively returning "
              + "different results: "
              + oldValue
              + " & "
              + newValue
              + ". This is likely due to a circular dependency.");
    }
    return newValue;
  }

  @Override
  public T get() {
    // A single volatile read on the fast path; the second read inside the lock catches another
    // thread that finished first.
    Object result = instance;
    if (result == UNINITIALIZED) {
      synchronized (this) {
        result = instance;
        if (result == UNINITIALIZED) {
          result = delegate.get();
          instance = reconcile(instance, result);
          // Releases the delegate for garbage collection; it is never called again once instance
          // holds a value.
          delegate = null;
        }
      }
    }
    return (T) result;
  }
}
