package unnamed;

/** A mapping step of an RxJava 2 chain (Observable.map and the like), under the name the files use. */
public interface Function7<T, R> extends io.reactivex.functions.Function<T, R> {
}
