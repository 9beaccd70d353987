/*
 * Unchecked exception; error() wraps a fresh instance with Observable.failure.
 */
package unnamed;

public final class NoResultException extends RuntimeException {
  public static <T> Observable<T> error() {
    return Observable.failure(new NoResultException());
  }
}
