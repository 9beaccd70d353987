package unnamed;

/**
 * What a secure test presenter implements (SecureTestPresenter); the screen holds it as a
 * {@link SecureTestScreenPresenter}.
 */
public interface SecureTestPresenterContract extends SecureTestScreenPresenter {
}
