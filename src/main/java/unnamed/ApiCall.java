package unnamed;

/**
 * RxJava's Completable under the name the code calls its factories by (ApiCall.timer,
 * ApiCall.complete, ...): the factories are Completable's own static methods.
 */
public abstract class ApiCall extends io.reactivex.Completable {
}
