package unnamed

/** RxJava's Observable under the name the sign-in, prefetch and status trackers use. */
typealias SignInObservable<T> = io.reactivex.Observable<T>
