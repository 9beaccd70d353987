package unnamed;

/**
 * A screen bound to its presenter of type T.
 */
public interface BoundContract<T> extends BaseView<T> {
}
