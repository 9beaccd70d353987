package unnamed;

/**
 * A screen driven by a presenter of type T: the presenter hands itself to the view here.
 */
public interface BaseView<T> {
    void setPresenter(T presenter);
}
