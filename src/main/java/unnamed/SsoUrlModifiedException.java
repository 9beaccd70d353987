package unnamed;

/** The school's sign-in URL lacked the platform and was loaded again with it (reported, not thrown). */
public class SsoUrlModifiedException extends Exception {
    public SsoUrlModifiedException(String message) {
        super(message);
    }
}
