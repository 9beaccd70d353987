/*
 * subscribeActual hands a SubscribeOnObserver to the Handler2 and subscribes to nothing else. When
 * the handler calls onComplete, that observer subscribes the source with a SourceObserver that
 * reports to the original observer. An error from the handler goes straight downstream, and the
 * source is then never subscribed. The downstream receives the SubscribeOnObserver as its
 * Disposable, so disposing it disposes the handler's subscription.
 */
package unnamed;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.*;

/**
 * Subscribes to the source {@link BytesSingleSource} only after the other source
 * {@link Handler2} has completed.
 *
 * @param <T> the value type
 */
public final class ObservableSubscribeOn<T> extends Observable<T> {
    final BytesSingleSource<T> source;
    final Handler2 scheduler;

    public ObservableSubscribeOn(BytesSingleSource<T> source, Handler2 scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        scheduler.handle(new SubscribeOnObserver<>(observer, source));
    }

    /**
     * Extends AtomicReference so the handler's Disposable is held in this object itself, with no
     * separate field; DisposableHelper updates this reference atomically.
     */
    static final class SubscribeOnObserver<T> extends AtomicReference<Disposable> implements CompletableObserver, Disposable {

        final SingleObserver<? super T> downstream;
        final BytesSingleSource<T> upstream;

        SubscribeOnObserver(SingleObserver<? super T> downstream, BytesSingleSource<T> upstream) {
            this.downstream = downstream;
            this.upstream = upstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // setOnce accepts only the first Disposable. A later one is disposed by
            // DisposableHelper, and downstream is told about the subscription only once.
            if (DisposableHelper.setOnce(this, d)) {
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onComplete() {
            // This is the only place the source is subscribed, and it happens on whichever thread
            // the handler completes on.
            upstream.subscribe(new SourceObserver<>(this, downstream));
        }

        @Override
        public void onError(Throwable e) {
            // just forward the exception
            downstream.onError(e);
        }

        @Override
        public void dispose() {
            // Disposes the stored handler Disposable and marks the reference as disposed, so any
            // Disposable arriving later through onSubscribe is disposed at once.
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }
    }
}
