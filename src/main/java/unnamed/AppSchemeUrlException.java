package unnamed;

/** A sign-in page asked for a URL of the app's own scheme, which the web view can't open. */
public class AppSchemeUrlException extends Exception {
    public AppSchemeUrlException(String message) {
        super(message);
    }
}
