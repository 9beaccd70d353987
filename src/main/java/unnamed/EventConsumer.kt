package unnamed

/** RxJava's Consumer, under the name the slides presenter hears the active presentation by. */
typealias EventConsumer<T> = io.reactivex.functions.Consumer<T>
