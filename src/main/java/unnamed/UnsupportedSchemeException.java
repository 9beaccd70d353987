package unnamed;

/** A sign-in page asked for a URL whose scheme is neither http nor https. */
public class UnsupportedSchemeException extends Exception {
    public UnsupportedSchemeException(String message) {
        super(message);
    }
}
