package unnamed

/**
 * The app's name for RxJava's Scheduler, where its observables subscribe and observe.
 */
typealias Scheduler = io.reactivex.Scheduler
