package unnamed

/** A subject that holds its last value (RxJava 2's BehaviorSubject) under the app's name. */
typealias SignInStateSubject<T> = io.reactivex.subjects.BehaviorSubject<T>
