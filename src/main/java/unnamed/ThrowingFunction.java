package unnamed;

/**
 * A function that converts a single input element to a single output element and may fail with a
 * {@link DocumentConversionException}.
 */
public interface ThrowingFunction<I, O> {

    /**
     * Converts an input element to an output element.
     * @param input The input element.
     * @return The converted output element.
     * @throws DocumentConversionException If the conversion was unsuccessful.
     */
    O apply(I input) throws DocumentConversionException;

}
