package unnamed

import io.reactivex.CompletableObserver
import io.reactivex.disposables.Disposable

/**
 * A Completable's observer whose subclasses override only the callbacks they handle; the others
 * do nothing.
 */
abstract class CompletableCallback : CompletableObserver {
    override fun onSubscribe(d: Disposable) {}

    override fun onComplete() {}

    override fun onError(e: Throwable) {}
}
