package unnamed;

/**
 * A mapping step handed to Rx operators (map and the like): the app's name for RxJava's Function.
 */
public interface Function7<T, R> extends io.reactivex.functions.Function<T, R> {
}
