/*
 * Defers building a Single until subscription: each subscribe calls the supplier for a fresh
 * BytesSingleSource and subscribes the observer to it.
 */
package unnamed;

import io.reactivex.SingleObserver;
import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.concurrent.Callable;
import io.reactivex.*;
import io.reactivex.exceptions.*;

public final class SingleDefer<T> extends Single<T> {

    final Callable<? extends BytesSingleSource<? extends T>> supplier;

    public SingleDefer(Callable<? extends BytesSingleSource<? extends T>> singleSupplier) {
        this.supplier = singleSupplier;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        BytesSingleSource<? extends T> next;

        // Anything thrown by the supplier call or by requireNonNull goes to the observer through
        // EmptyDisposable.error, but throwIfFatal first rethrows fatal errors instead.
        try {
            next = NumberComparator.requireNonNull(supplier.call(), "The singleSupplier returned a null SingleSource");
        } catch (Throwable t) {
            Exceptions.throwIfFatal(t);
            EmptyDisposable.error(t, observer);
            return;
        }

        next.subscribe(observer);
    }
}
