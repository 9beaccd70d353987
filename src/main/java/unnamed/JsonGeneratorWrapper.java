package unnamed;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;

/**
 * Interface for providing a custom {@link JsonGenerator} by wrapping the
 * base instance with another instance.
 */
public interface JsonGeneratorWrapper
{
    /**
     * Method called with "bare" {@link JsonGenerator}, to allow for adding
     * functionality by wrapping instance passed in; or return passed-in instance
     * as is.
     *
     * @param factory Factory that was used to construct generator
     * @param g Generator instance that was created
     */
    public JsonGenerator wrap(JsonFactory factory,
                              JsonGenerator g);
}
