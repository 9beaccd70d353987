package unnamed

/** RxJava 2's Disposable under the app's name. */
typealias Disposable2 = io.reactivex.disposables.Disposable
