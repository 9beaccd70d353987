package unnamed;

/**
 * Base RxJava Observer that ignores completion and errors, so subclasses implement only
 * onSubscribe and onNext.
 */
public abstract class NoOpSubscriber<T> implements io.reactivex.Observer<T> {
    @Override
    public void onComplete() {}

    @Override
    public void onError(Throwable th) {}
}
