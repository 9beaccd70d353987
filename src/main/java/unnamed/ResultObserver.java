package unnamed;

import io.reactivex.SingleObserver;

/**
 * A single-result observer whose subclasses receive the subscription as the app's own
 * {@link Disposable}, so they can keep it and dispose of it through {@link DisposableUtils}.
 */
public abstract class ResultObserver<T> implements SingleObserver<T> {

    @Override
    public void onSubscribe(final io.reactivex.disposables.Disposable d) {
        onSubscribe(new Disposable() {
            @Override
            public void dispose() {
                d.dispose();
            }
        });
    }

    /** Override to keep the subscription; by default it is not kept. */
    public void onSubscribe(Disposable d) {
    }
}
