/*
 * Calls a Callable again on every subscription and passes its result, or the exception it throws,
 * to that subscription's observer.
 */
package unnamed;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import java.util.concurrent.Callable;
import io.reactivex.*;
import io.reactivex.internal.util.*;

/**
 * Calls a Callable and emits its returned value or signals its thrown exception.
 *
 * @param <T> the value type
 */
public final class CallableValueSource<T> extends Observable<T> {

    final Callable<? extends T> callable;

    public CallableValueSource(Callable<? extends T> callable) {
        this.callable = callable;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        // The observer gets its Disposable before the Callable runs, so disposing inside
        // onSubscribe skips the call entirely.
        Disposable d = DisposableHooks.empty();
        observer.onSubscribe(d);
        if (d.isDisposed()) {
            return;
        }
        T value;
        try {
            // A null result becomes an error here, so onSuccess never receives null.
            value = NumberComparator.requireNonNull(callable.call(), "The callable returned a null value");
        } catch (Throwable e) {
            // Fatal throwables are rethrown. Any other throwable goes to the observer, or to the
            // global RxPlugins handler once the observer has disposed.
            ExceptionHelper.throwIfFatal(e);
            if (!d.isDisposed()) {
                observer.onError(e);
            } else {
                RxPlugins.onError(e);
            }
            return;
        }
        if (!d.isDisposed()) {
            observer.onSuccess(value);
        }
    }
}
