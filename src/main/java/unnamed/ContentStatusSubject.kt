package unnamed

/** RxJava's Subject under the name the homework status tracker's event source uses. */
typealias ContentStatusSubject<T> = io.reactivex.subjects.Subject<T>
