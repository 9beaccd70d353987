package unnamed

/** A single result's observer (RxJava 2's SingleObserver) under the app's name. */
typealias ConfigObserver<T> = io.reactivex.SingleObserver<T>
