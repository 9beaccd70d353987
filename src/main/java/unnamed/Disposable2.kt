package unnamed

import io.reactivex.disposables.Disposable

/** Disposes of a kept subscription that may not be set yet, or is already disposed. */
fun Disposable?.disposeSafely() = DisposableUtils.dispose(this)
