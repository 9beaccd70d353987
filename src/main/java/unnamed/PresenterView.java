package unnamed;

/**
 * A view that is handed the object driving it (its presenter or listener) once both exist.
 */
public interface PresenterView<P> {
    void setPresenter(P presenter);
}
