package unnamed

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

/**
 * A Single's observer for callers that keep the subscription only when they need it: onSubscribe
 * does nothing unless overridden; onSuccess and onError are the caller's.
 */
abstract class ObserverCallback<T> : SingleObserver<T> {
    override fun onSubscribe(disposable: Disposable) {}
}
