package unnamed

/** RxJava's Single under the name its Kotlin callers use. */
typealias dN2<T> = io.reactivex.Single<T>
