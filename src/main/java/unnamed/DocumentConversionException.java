package unnamed;

/** A value that could not be converted (a document, a timestamp) by a ThrowingFunction. */
public class DocumentConversionException extends Exception {
    public DocumentConversionException(String message) {
        super(message);
    }

    public DocumentConversionException(String message, Throwable cause) {
        super(message, cause);
    }
}
