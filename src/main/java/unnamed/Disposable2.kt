package unnamed

/** RxJava 2's Disposable under the app's name. */
typealias Disposable2 = io.reactivex.disposables.Disposable

/** Disposes of a kept subscription that may not be set yet, or is already disposed. */
fun Disposable2?.disposeSafely() = DisposableUtils.dispose(this)
