package unnamed;

/**
 * What a secure test presenter implements (SecureTestPresenter); the screen holds it as a
 * {@link SecureTestPresenter2}.
 */
public interface SecureTestPresenterContract extends SecureTestPresenter2 {
}
