/*
 * Each subscription wraps the downstream observer in an ObserverImpl and subscribes that wrapper
 * to the source. The wrapper passes itself downstream only after it accepts the upstream
 * Disposable. It maps success to completeWith, error to error and completion to complete, and on
 * dispose it also disposes the upstream.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

/**
 * Wraps a value source and exposes it as an observable.
 *
 * @param <T> the value type
 */
public final class SingleToObservable<T> extends io.reactivex.Observable<T> {

    final ValueSource<T> source;

    public SingleToObservable(ValueSource<T> source) {
        this.source = source;
    }

    public static <T> ValueSourceObserver<T> createObserver(ValueObserver<? super T> observer) {
        return new ObserverImpl<T>(observer);
    }

    @Override
    protected void subscribeActual(ValueObserver<? super T> observer) {
        source.subscribe(createObserver(observer));
    }

    static final class ObserverImpl<T> extends DeferredValueDisposable<T> implements ValueSourceObserver<T> {

        Disposable disposable;

        ObserverImpl(ValueObserver<? super T> downstream) {
            super(downstream);
        }

        @Override
        public void dispose() {
            super.dispose();
            disposable.dispose();
        }

        @Override
        public void onSubscribe(Disposable d) {
            // DisposableHelper.validate accepts only the first Disposable; a second onSubscribe is
            // rejected and the new Disposable is disposed, so downstream sees onSubscribe once.
            if (DisposableHelper.validate(this.disposable, d)) {
                this.disposable = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {
            completeWith(value);
        }

        @Override
        public void onError(Throwable e) {
            error(e);
        }

        @Override
        public void onComplete() {
            complete();
        }
    }
}
