package unnamed

/** RxJava's Disposable, under the name the slides presenter keeps its subscription by. */
typealias SubscriptionHandle = io.reactivex.disposables.Disposable
