package unnamed;

import io.reactivex.SingleObserver;

/**
 * An observer of a single fetched value (a session and its response, a config...).
 */
public interface ConfigObserver<T> extends SingleObserver<T> {
}
